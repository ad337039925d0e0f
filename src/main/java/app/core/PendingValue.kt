package app.core

/** The value StateCollector holds between emissions. */
class PendingValue {
    @JvmField
    var value: Any? = null
}
