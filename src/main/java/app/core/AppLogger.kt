/*
 * Sends each message at or above minLevel to Android logcat. When sinkEnabled is set, log also
 * numbers the message, keeps it in a bounded in-memory buffer and hands it to the optional file
 * sink on a background IO scope. debug, info and warn all pass through log. fetchLogs and readText
 * read back through the sink and give empty results when no sink is set.
 */
package app.core

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

object AppLogger {
    val buffer = LogBuffer(capacity = 1000)
    private val sequence = AtomicLong(0)
    @Volatile
    var minLevel: LogLevel = LogLevel.INFO
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile var sinkEnabled: Boolean = false
    var sink: LogFileWriter? = null
    @JvmField val instance: AppLogger = this
    fun debug(tag: String, message: String) {
        log(LogLevel.DEBUG, tag, message)
    }
    fun formatEntry(entry: LogEntry): String {
        val time = timeFormat.format(Date(entry.timestamp))
        return time + " [" + entry.level.name + "] " + entry.tag + ": " + entry.message
    }
    fun info(tag: String, message: String) {
        log(LogLevel.INFO, tag, message)
    }
    fun warn(tag: String, message: String) {
        log(LogLevel.WARN, tag, message)
    }
    @JvmStatic
    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable? = null) {
        // Levels are compared by priority, so with the default INFO a DEBUG call returns before
        // anything is recorded.
        if (level.priority < minLevel.priority) return
        // With the sink off, nothing is buffered or numbered and logcat gets the throwable itself;
        // otherwise the stack trace is joined into the message text so the stored entry carries
        // it.
        if (!sinkEnabled) {
            logToLogcat(level, tag, message, throwable)
            return
        }
        val finalMessage = if (throwable != null) {
            message + "\n" + throwable.stackTraceToString()
        } else {
            message
        }
        logToLogcat(level, tag, finalMessage, null)
        val entry = LogEntry(
            id = sequence.incrementAndGet(),
            timestamp = System.currentTimeMillis(),
            level = level,
            tag = tag.clean(),
            message = finalMessage.clean()
        )
        synchronized(buffer) {
            // Removes the oldest entry before appending, so the buffer holds at most 1000 entries;
            // the lock makes the check and both changes one step for concurrent callers.
            if (buffer.size >= 1000) {
                buffer.removeFirst()
            }
            buffer.addLast(entry)
        }
        val out = sink ?: return
        scope.launch(block = LogWriteTask(out, entry, 0))
    }
    fun logToLogcat(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        runCatching {
            // Maps enum ordinals 0 to 4 onto verbose through error; runCatching swallows any
            // exception, including the else branch, so logcat failures never reach callers.
            when (level.ordinal) {
                0 -> Log.v(tag, message, throwable)
                1 -> Log.d(tag, message, throwable)
                2 -> Log.i(tag, message, throwable)
                3 -> Log.w(tag, message, throwable)
                4 -> Log.e(tag, message, throwable)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    suspend fun fetchLogs(): List<LogFileInfo> {
        val out = sink ?: return emptyList()
        return out.listLogs() ?: emptyList()
    }
    suspend fun readText(name: String): String {
        val out = sink ?: return ""
        return out.readArchive(name) ?: ""
    }
}
