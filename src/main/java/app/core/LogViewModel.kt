/*
 * Serves the debug log screen from AppLogger's shared buffer and its log files. Filtering copies
 * the buffer under its lock and narrows the copy by level and keyword, and load reruns that filter
 * whenever the search text settles. Archive listing and reading run on the IO dispatcher inside
 * the caller's scope and set the caller's loading flags around the work. Clear empties the buffer
 * and launches a CoroutineTask on this class's own IO scope.
 */
package app.core

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 调试日志页的数据操作：过滤内存日志、导出、清除与读取历史启动日志。 */
class LogViewModel {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 按级别与关键词（忽略大小写，匹配 tag 或内容）过滤缓冲区快照。 */
    fun filter(level: LogLevel?, search: String): List<LogEntry> {
        // Copying first lets the filtering run without holding the lock that writers also take.
        var entries = synchronized(AppLogger.buffer) { AppLogger.buffer.toList() }
        if (level != null) entries = entries.filter { it.level == level }
        // A blank query such as "  " keeps every entry of the chosen level, and a null level keeps
        // all levels.
        if (search.isNotBlank()) {
            val query = search.lowercase(Locale.ROOT)
            entries = entries.filter {
                // The match ignores case, so the query "Net" becomes "net" and matches the tag
                // "HttpNetwork".
                it.tag.lowercase(Locale.ROOT).contains(query) || it.message.lowercase(Locale.ROOT).contains(query)
            }
        }
        return entries
    }

    /** 搜索词变化 200ms 后按当前级别重新过滤。 */
    @OptIn(FlowPreview::class)
    suspend fun load(search: MutableState<String>, entries: MutableState<List<LogEntry>>, level: () -> LogLevel?) {
        // The level is read at each emission, so changing the level alone does not refilter, and
        // collectLatest drops an unfinished filter when newer text arrives.
        snapshotFlow { search.value }.debounce(200L).collectLatest { entries.value = filter(level(), it) }
    }

    fun loadArchives(
        scope: CoroutineScope,
        isLoading: MutableState<Boolean>,
        archives: MutableState<List<LogFileInfo>>,
        showSheet: MutableState<Boolean>,
    ) {
        scope.launch {
            isLoading.value = true
            archives.value = withContext(Dispatchers.IO) { AppLogger.fetchLogs() }
            isLoading.value = false
            showSheet.value = true
        }
    }

    /** 导出当前筛选的日志到剪贴板。 */
    fun export(scope: CoroutineScope, isExporting: MutableState<Boolean>, context: Context, level: LogLevel?, search: String) {
        isExporting.value = true
        // 在主线程上显示 Toast
        @Suppress("UNCHECKED_CAST")
        scope.launch(Dispatchers.Main) {
            LogExportContinuation(context, this@LogViewModel, mutableStateOf(level) as MutableState<Boolean>, mutableStateOf(search), isExporting).invoke(this)
        }
    }

    /** 清空内存日志与全部日志文件。 */
    fun clear(context: Context) {
        // This takes the same lock that filter takes.
        synchronized(AppLogger.buffer) { AppLogger.buffer.clear() }
        scope.launch { CoroutineTask(this@LogViewModel, 0).invoke(this) }
    }

    suspend fun clearLogs() {
        AppLogger.sink?.clearLogs()
    }

    fun readArchive(
        scope: CoroutineScope,
        archive: LogFileInfo,
        content: MutableState<String>,
        isLoading: MutableState<Boolean>,
    ) {
        scope.launch {
            isLoading.value = true
            content.value = withContext(Dispatchers.IO) { AppLogger.readText(archive.fileName) }
            isLoading.value = false
        }
    }
}
