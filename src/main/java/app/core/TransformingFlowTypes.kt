package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/** take(count)'s collector: passes each value on and, once [count] values are consumed, aborts the collect for [owner]. */
class AbortingCollector(
    private val consumed: Ref.IntRef,
    private val downstream: FlowCollector<Any?>,
    private val owner: Any,
    private val count: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
        if (++consumed.element >= count) throw CollectionAbortedException(owner)
    }
}

/**
 * Collectors that keep their state in a Ref. Kind 0 (withIndex) emits each value with its index; kind 4
 * (SharingStarted.Lazily) emits START once, on the first positive subscription count.
 */
class RefTrackingCollector(
    private val kind: Int,
    private val ref: Any,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val index = ref as Ref.IntRef
                downstream.emit(IndexedValue(index.element++, value))
            }
            else -> {
                val started = ref as Ref.BooleanRef
                if (value as Int > 0 && !started.element) {
                    started.element = true
                    downstream.emit(SharingCommand.START)
                }
            }
        }
    }
}

/** An operator's collector; kind 1 (filterNotNull), the only one built, passes on the values that are not null. */
class FlowCollectorAdapter(
    private val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != null) downstream.emit(value)
    }
}
