package app.core

/** Outcome of fetching a provider's model list. */
data class ModelFetchResult(val success: Boolean, val models: List<String>, val message: String)
