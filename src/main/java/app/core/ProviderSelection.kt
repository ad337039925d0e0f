package app.core

/** A chosen model: the provider id and the model id. */
data class ProviderSelection(val providerId: String, val modelId: String)
