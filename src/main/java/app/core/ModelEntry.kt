package app.core

/** One model of an enabled provider, as the settings model pickers list it. */
data class ModelEntry(
    val providerId: String,
    val providerName: String,
    val modelId: String,
    val displayName: String,
    val supportsVision: Boolean,
    val capabilityLabel: String,
)
