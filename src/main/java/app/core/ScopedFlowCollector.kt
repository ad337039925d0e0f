/*
 * A flow collector with two modes set by its constructor. In mode 0, each value cancels and joins
 * the job held in the shared ActionJobState, then launches the block in the given scope with the
 * downstream collector and the value, so only the newest value's block stays running. In mode 1,
 * each value is an IntArray that is compared with the previous array kept in the state, at the
 * slots named by the values array, and the keys whose slots differ are emitted as one set. The
 * state must hold null or a Job in mode 0, and null or an IntArray in mode 1.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class ScopedFlowCollector : FlowCollector<Any?> {
    private val mode: Int  // 0 = launch block per value, 1 = emit changed keys
    private val collector: FlowCollector<Set<String>>
    private val keys: Any?       // Array<String> or CoroutineScope
    private val values: Any?     // IntArray or the block run for each value
    private val state: ActionJobState

    constructor(
        scope: CoroutineScope,
        block: (suspend (FlowCollector<Set<String>>, Any?) -> Unit),
        collector: FlowCollector<Set<String>>,
        state: ActionJobState
    ) {
        this.mode = 0
        this.keys = scope
        this.values = block
        this.collector = collector
        this.state = state
    }

    constructor(
        keys: Array<String>,
        values: IntArray,
        collector: FlowCollector<Set<String>>,
        state: ActionJobState
    ) {
        this.mode = 1
        this.keys = keys
        this.values = values
        this.collector = collector
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            // join waits until the cancelled block has really finished, so two blocks from this
            // collector never overlap.
            val prevJob = state.value as Job?
            prevJob?.let {
                it.cancel(CancellationException("Child of the scoped flow was cancelled"))
                it.join()
            }
            val scope = keys as CoroutineScope
            val block = values as (suspend (FlowCollector<Set<String>>, Any?) -> Unit)
            // UNDISPATCHED runs the block on the current thread up to its first suspension before
            // emit returns.
            state.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                block(collector, value)
            }
        } else {
            val keysArr = keys as Array<String>
            val intArr = value as IntArray
            // No previous array yet: every key counts as changed
            if (state.value == null) {
                collector.emit(keysArr.toSet())
            } else {
                val differentKeys = mutableSetOf<String>()
                for ((index, key) in keysArr.withIndex()) {
                    val oldVal = checkNotNull(state.value)
                    val oldIdx = values as IntArray
                    // Example: keys [a, b], slots [0, 2], old [1, 5, 7], new [1, 5, 9]; a compares
                    // slot 0 (1 vs 1, same) and b compares slot 2 (7 vs 9), so {b} is emitted.
                    if ((oldVal as IntArray)[oldIdx[index]] != intArr[oldIdx[index]]) {
                        differentKeys.add(key)
                    }
                }
                if (differentKeys.isNotEmpty()) {
                    collector.emit(differentKeys)
                }
            }
            // The new array becomes the baseline even when no key changed.
            state.value = intArr
        }
    }
}
