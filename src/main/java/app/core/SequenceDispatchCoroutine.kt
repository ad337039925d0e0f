package app.core

// Dispatches each action in order to the handler together with its position.
// ADVANCE actions only move the position without dispatching.
class SequenceDispatchCoroutine(
    private val actions: Array<ActionKind>,
    private val handler: ActionHandlerHolder,
    private val sharedState: UiState
) : suspend (Any?) -> Unit {

    override suspend fun invoke(scope: Any?) {
        var index = 0
        for (kind in actions) {
            // index counts every action, ADVANCE included. For [ADVANCE, FIRST_WALLET],
            // dispatchFirst receives index 1.
            val next = index + 1
            when (kind) {
                ActionKind.ADVANCE -> {
                }
                ActionKind.FIRST_WALLET -> {
                    handler.dispatchFirst(sharedState, index)
                }
                ActionKind.SECOND_WALLET -> {
                    handler.dispatchSecond(sharedState, index)
                }
            }
            index = next
        }
    }
}
