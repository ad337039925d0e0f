package app.core

/** 日志级别，priority 与 android.util.Log 的优先级一致。 */
enum class LogLevel(val priority: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
}
