/*
 * Runs one step of loading a selected model as a suspending function object whose stage picks the
 * work. The public constructor places its arguments into fixed slots, and stage 8 reads them back
 * to resolve the provider and model on the view model. It then reloads the selected models and
 * refreshes the aggregated text and vision model lists. Other stage values do nothing.
 */
package app.core

import com.obnotra.ui.settings.SettingsViewModel

/**
 * One suspending task per [stage]; each constructor fills the argument slots that its stage reads.
 */
class ModelLoadContinuation private constructor(
    private val stage: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Arguments land out of order: providerId goes to second, viewModel to third, modelId to
     * fourth, and first stays null.
     */
    constructor(providerId: Any?, modelId: Any?, viewModel: Any?, stage: Int, swapped: Boolean) :
        this(stage, null, providerId, viewModel, modelId)

    override suspend fun invoke(input: Any?) {
        when (stage) {
            8 -> {
                val modelId = fourth as String?
                val providerId = second as String?
                val viewModel = third as SettingsViewModel
                // Both ids must be non-null and non-blank; for example, providerId "" with modelId
                // "m" yields null, which is what resolveModel then receives.
                val modelKey = if (providerId != null && !providerId.isBlank() && modelId != null && !modelId.isBlank()) {
                    ProviderSelection(providerId, modelId)
                } else {
                    null
                }
                viewModel.providerManager.resolveModel(modelKey)
                viewModel.loadSelectedModels()
                viewModel._aggregatedTextModels.value = viewModel.providerManager.listAllModels()
                viewModel._aggregatedVisionModels.value = viewModel.providerManager.listVisionModels()
                return
            }
        }
    }
}
