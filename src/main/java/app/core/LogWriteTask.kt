/*
 * Invoking it ignores the given scope and its kind and writes its single entry through the writer.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

/** 在 AppLogger 的 IO 作用域中把一条日志写入文件。 */
class LogWriteTask(
    private val writer: LogFileWriter,
    private val entry: LogEntry,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        writer.write(entry)
    }
}
