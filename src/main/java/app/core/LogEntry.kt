package app.core

/** 内存日志缓冲区中的一条日志。 */
data class LogEntry(
    val id: Long,
    val timestamp: Long,
    val level: LogLevel,
    val tag: String,
    val message: String,
)
