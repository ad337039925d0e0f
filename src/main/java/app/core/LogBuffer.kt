package app.core

/** AppLogger 的内存日志环形缓冲区，调用方以其自身为锁。 */
class LogBuffer(capacity: Int) : java.util.ArrayDeque<LogEntry>(capacity)
