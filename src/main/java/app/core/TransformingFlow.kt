/*
 * Forwards values from a source to a collector, with kind deciding how source is cast and what
 * wraps the forwarding. Suppressing visibility checks gives access to internal coroutine types
 * such as ChannelFlow and SafeCollector. Kinds 1, 3 and any other value pass a wrapping collector
 * to source.collect. Kinds 0, 2 and 4 add a scope, an early-exit catch or cleanup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(InternalCoroutinesApi::class)

package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

class TransformingFlow(val source: Any?, val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val state = source
        when (kind) {
            // coroutineScope returns only after every child the task starts has finished.
            0 -> coroutineScope(SettingsFlowTask(state as ChannelFlow<Any?>, collector))
            1 -> {
                val switched = Ref.IntRef()
                state as Flow<Any?>
                state.collect(RefTrackingCollector(0, switched, collector))
            }
            2 -> {
                val token = Any()
                val parent = Ref.IntRef()
                try {
                    (state as TransformingFlow).collect(AbortingCollector(parent, collector, token, 2))
                } catch (thrown: CollectionAbortedException) {
                    // Only an abort carrying this call's own token ends collection quietly; an
                    // abort from any other level is rethrown so the outer collections stop too.
                    if (thrown.owner !== token) throw thrown
                }
            }
            3 -> {
                state as Flow<Any?>
                state.collect(FlowCollectorAdapter(collector, 1))
            }
            4 -> {
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (state as suspend SafeCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // Runs even when the block throws, so the SafeCollector is always released.
                    safeCollector.releaseIntercepted()
                }
            }
            else -> {
                val origin = Ref.BooleanRef()
                state as StateFlow<Int>
                state.collect(RefTrackingCollector(4, origin, collector))
            }
        }
    }
}
