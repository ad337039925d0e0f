package app.core

/** ScopedFlowCollector's state: the running job, or the last table versions. */
class ActionJobState {
    @JvmField
    var value: Any? = null
}
