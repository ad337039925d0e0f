package app.core

import kotlinx.coroutines.flow.FlowCollector

// Collector wrapper with two modes.
// Mode 0: evaluates the predicate for each emission. If true: forwards to downstream.
// If false: throws CollectionAbortedException to stop collection.
// Mode 1: runs the action for each emission, then forwards it to downstream.
class FilteringCollector<T> private constructor(
    private val kind: Int,
    private val predicate: suspend (T) -> Any?,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    constructor(predicate: suspend (T) -> Boolean, downstream: FlowCollector<T>) : this(0, predicate, downstream)

    constructor(downstream: FlowCollector<T>, action: suspend (T) -> Unit) : this(1, action, downstream)

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                // Mode 0 is only built with a Boolean-returning predicate, so this cast holds.
                val passes = predicate(value) as Boolean
                if (!passes) {
                    // A failing value is not forwarded, and the exception carries this collector.
                    throw CollectionAbortedException(this)
                }
                downstream.emit(value)
            }
            else -> {
                // The action's result is discarded, and it completes before downstream receives
                // the value.
                predicate(value)
                downstream.emit(value)
            }
        }
    }
}
