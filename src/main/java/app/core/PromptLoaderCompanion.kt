package app.core

/** PromptLoader's companion; fillPlaceholders is a static of PromptLoader itself. */
class PromptLoaderCompanion
