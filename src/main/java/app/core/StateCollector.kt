package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * 发射暂存的值（空槽标记视为 null），随后清空暂存。
 */
class StateCollector(
    private val emit: FlowCollector<Any?>,
    private val refState: TextSelectionAction,
) {
    suspend fun collect() {
        val v = if (refState.value === FlowSymbols.emptySlot) null else refState.value
        emit.emit(v)
        // Cleared after emitting, so a repeated call emits null.
        refState.value = null
    }
}
