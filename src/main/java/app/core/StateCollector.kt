/*
 * Emits the pending value, turning the empty-slot marker into null, and sets the pending value to
 * null only after emit returns.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * 发射暂存的值（空槽标记视为 null），随后清空暂存。
 */
class StateCollector(
    private val collector: FlowCollector<Any?>,
    private val refState: PendingValue,
) {
    suspend fun collect() {
        val value = if (refState.value === FlowSymbols.emptySlot) null else refState.value
        collector.emit(value)
        refState.value = null
    }
}
