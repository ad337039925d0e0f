package app.core

/** The steps SequenceDispatchCoroutine walks. */
enum class ActionKind { ADVANCE, FIRST_WALLET, SECOND_WALLET }

/** The state SequenceDispatchCoroutine hands on with each step. */
interface UiState

/** Receives the steps of SequenceDispatchCoroutine with their position. */
interface ActionHandlerHolder {
    suspend fun dispatchFirst(state: UiState, index: Int)

    suspend fun dispatchSecond(state: UiState, index: Int)
}
