package app.core

/**
 * The floating window's panels; FloatingMainContent draws one per state.
 */
enum class GenerationState { COLLAPSED, EXPANDED_INPUT, GENERATING, RESULT, ERROR }
