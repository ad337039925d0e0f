/*
 * Appends formatted log entries to a file under the app's files directory. Once that file reaches
 * a size limit, it is rotated to a single backup. The current file can also be moved into a
 * timestamped archive folder, whose contents can be trimmed, listed, read or cleared. write,
 * clearLogs, listLogs and readArchive share one Mutex, while archiveCurrentLog and trimArchive run
 * without it.
 */
package app.core

import android.util.Log
import android.app.Application
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 本地文件日志写入器。
 * 负责 app.log 追加写入、轮转、归档清理。
 * 读写日志文件的操作通过 Mutex 序列化。
 */
class LogFileWriter(app: Application) {
    private val mutex = Mutex()
    private val logDir = File(app.filesDir, "logs")
    private val archiveDir: File
    private val logFile = File(logDir, "app.log")
    private val oldLogFile = File(logDir, "app.old.log")
    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

    companion object {
        // The size check runs before each append, so the live file can pass 524,288 bytes by one
        // entry before the next write rotates it.
        private const val MAX_LOG_SIZE = 512 * 1024L // 512 KB
        private const val MAX_ARCHIVE_COUNT = 10
    }

    init {
        logDir.mkdirs()
        archiveDir = File(logDir, "archive").also { it.mkdirs() }
    }

    /** 追加单条日志到 app.log，超阈值时先将其移为 app.old.log；失败时忽略。 */
    suspend fun write(entry: LogEntry) {
        mutex.withLock {
            try {
                // Only one previous file is kept: any existing backup is deleted before app.log
                // takes its name.
                if (shouldRotate()) {
                    retainOldLog()
                }
                appendToFile(entry)
            } catch (ignored: Throwable) {
                // 日志写入失败不影响调用方
            }
        }
    }

    private fun shouldRotate(): Boolean = logFile.exists() && logFile.length() >= MAX_LOG_SIZE

    private fun retainOldLog() {
        if (oldLogFile.exists()) oldLogFile.delete()
        renameFile(logFile, oldLogFile)
    }

    /** 将当前 app.log 归档到 archive/。 */
    fun archiveCurrentLog() {
        if (!logFile.exists() || logFile.length() == 0L) return

        val stamp = dateFormat.format(Date())
        // On a clash with a same-second stamp, a counter suffix is added and the stamp is re-read,
        // giving names like app_<stamp>_1.log, then _2.
        var candidate = File(archiveDir, "app_$stamp.log")
        var counter = 1
        while (candidate.exists()) {
            candidate = File(archiveDir, "app_${dateFormat.format(Date())}_$counter.log")
            counter++
        }
        renameFile(logFile, candidate)
    }

    /** 归档文件超过上限时删除最旧的部分。 */
    fun trimArchive() {
        val files = archiveDir.listFiles()
            ?.sortedByDescending { it.lastModified() }
            ?: return

        // Files are sorted newest first, so dropping the first ten removes the oldest; with twelve
        // files, two are deleted.
        if (files.size <= MAX_ARCHIVE_COUNT) return
        files.drop(MAX_ARCHIVE_COUNT).forEach { it.delete() }
    }

    private fun appendToFile(entry: LogEntry) {
        logFile.appendText(
            AppLogger.formatEntry(entry) + "\n",
            Charsets.UTF_8,
        )
    }

    /** 清空所有日志文件。 */
    suspend fun clearLogs() {
        mutex.withLock {
            try {
                logFile.delete()
                oldLogFile.delete()
                archiveDir.listFiles()?.forEach { it.delete() }
            } catch (ignored: Throwable) {
                // 删除失败时忽略
            }
        }
    }

    /** 列出归档日志文件（按时间降序）。 */
    suspend fun listLogs(): List<LogFileInfo> = mutex.withLock {
        try {
            archiveDir.listFiles()
                ?.filter { it.name.endsWith(".log") }
                ?.map { LogFileInfo(it.name, it.lastModified(), it.length()) }
                ?.sortedByDescending { it.lastModified }
                ?: emptyList()
        } catch (ignored: Throwable) {
            emptyList()
        }
    }

    /** 读取指定归档日志的文本内容。 */
    suspend fun readArchive(fileName: String): String {
        if (fileName.isBlank()) return ""
        // Names with separators or NUL are rejected so the lookup stays a direct child of
        // archive/, and the .log check matches what listLogs returns.
        if ('/' in fileName || '\\' in fileName || '\u0000' in fileName) return ""
        if (!fileName.endsWith(".log")) return ""
        return mutex.withLock {
            try {
                val file = File(archiveDir, fileName)
                // A missing file or a directory yields an empty string from the locked block.
                if (!file.exists() || !file.isFile) return@withLock ""
                file.readText(Charsets.UTF_8)
            } catch (ignored: Throwable) {
                ""
            }
        }
    }

    private fun renameFile(source: File, target: File) {
        // renameTo can fail; the fallback copies the bytes and then deletes the source, and on any
        // error it only logs a warning.
        if (source.renameTo(target)) return
        try {
            val bytes = source.readBytes()
            target.writeBytes(bytes)
            source.delete()
        } catch (error: Throwable) {
            Log.w("LogFileWriter", "rename fallback failed: ${source.name} -> ${target.name}", error)
        }
    }
}
