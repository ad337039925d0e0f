/*
 * Runs one regeneration of review content for the floating window, tagged with a request id so
 * that a newer request can take over from it. run() takes the text path (writeReview with
 * productInfo) or the vision path (quickReview with the screenshot). Before calling the model it
 * checks the stored model selection, the provider, the API key and the model, and each failed
 * check throws an IllegalStateException. The content, summary and error states shared with
 * FloatingWindowService are written only while isActiveGeneration(requestId) holds.
 */
package app.core

import android.os.SystemClock
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.CancellationException

class RegenerateContentJob(
    private val screenshot: String?,
    private val floatingService: FloatingWindowService,
    private val requestId: Long,
    private val productInfo: String
) {
    suspend fun run() {
        // elapsedRealtime is monotonic, so the durationMs in both log lines is not affected by
        // wall-clock changes.
        val regenerateStarted = SystemClock.elapsedRealtime()
        // Set just before this run clears activeGenerationRequestId, so the finally block still
        // does cleanup for this request after it has given up the active id.
        var requestReleased = false
        try {
            // A null screenshot means a text-only regenerate. Otherwise the screenshot is sent to the
            // vision model as the image URL.
            val result = if (screenshot == null) {
                val textModel = floatingService.modelSelectionStorage.loadTextSelection()
                    ?: throw IllegalStateException("未配置写评 AI，请先在设置中配置")

                val textProvider: Provider = floatingService.providerStorage.getProvider(textModel.providerId)
                    ?: throw IllegalStateException("写评 AI 供应商不存在，请重新配置")

                if (textProvider.apiKey.isBlank()) {
                    throw IllegalStateException("写评 AI 未填写 API Key，请先在设置中配置")
                }

                // Matches on modelId only, because the text path does not need supportsVision; a
                // null model list becomes empty, so there is no match and the call throws.
                val textModelRef: ProviderModel = textProvider.models.orEmpty().firstOrNull { it.modelId == textModel.modelId }
                    ?: throw IllegalStateException("写评 AI 模型不存在，请重新选择")

                floatingService.orchestrator.writeReview(
                    textProvider = textProvider,
                    textModel = textModelRef.modelId,
                    reviewType = floatingService._selectedReviewType.value,
                    description = floatingService._userDescription.value,
                    personaId = floatingService._selectedPersonaId.value,
                    productInfo = productInfo,
                    onStatusChange = GenerationCallback(floatingService, requestId, 2)
                )
            } else {
                val visionModel = floatingService.modelSelectionStorage.loadVisionSelection()
                    ?: throw IllegalStateException("未配置识图 AI，请先在设置中配置")

                val visionProvider: Provider = floatingService.providerStorage.getProvider(visionModel.providerId)
                    ?: throw IllegalStateException("识图 AI 供应商不存在，请重新配置")

                if (visionProvider.apiKey.isBlank()) {
                    throw IllegalStateException("识图 AI 未填写 API Key，请先在设置中配置")
                }

                // Both the id and supportsVision must match, so a selected model without vision
                // support gets the multimodal error rather than a missing-model error.
                val visionModelRef: ProviderModel = visionProvider.models.orEmpty()
                    .firstOrNull { it.modelId == visionModel.modelId && it.supportsVision }
                    ?: throw IllegalStateException("识图 AI 模型不支持多模态识图，请重新选择")

                floatingService.orchestrator.quickReview(
                    base64Image = screenshot,
                    visionProvider = visionProvider,
                    visionModel = visionModelRef.modelId,
                    reviewType = floatingService._selectedReviewType.value,
                    description = floatingService._userDescription.value,
                    personaId = floatingService._selectedPersonaId.value,
                    onStatusChange = GenerationCallback(floatingService, requestId, 0)
                )
            }

            // If another request became active while the model call was suspended, the result is
            // discarded without touching the shared state.
            if (!floatingService.isActiveGeneration(requestId)) return

            floatingService._generatedContent.value = result.content
            floatingService._lastSummary.value = result.summary
            // Content and summary are set first, so the result state already sees both when this
            // is called.
            floatingService.completeGenerationToResult()
            AppLogger.debug(
                "FloatingWindow",
                "requestId=$requestId phase=${if (screenshot == null) "regenerate_succeeded" else "fast_regenerate_succeeded"} durationMs=${SystemClock.elapsedRealtime() - regenerateStarted}"
            )
            requestReleased = true
            floatingService.activeGenerationRequestId = null
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of showing as a
            // generation failure; the finally block still runs.
            throw e
        } catch (e: Exception) {
            // Failures of a request that is no longer active are dropped, and a null exception
            // message falls back to a default text.
            if (floatingService.isActiveGeneration(requestId)) {
                floatingService._errorMessage.value = e.message ?: "生成失败，请稍后重试"
                floatingService._errorType.value = ErrorType.GENERATION_FAILED
                floatingService.transitionTo(GenerationState.ERROR)
                AppLogger.log(LogLevel.WARN,
                    "FloatingWindow",
                    "requestId=$requestId phase=regenerate_failed durationMs=${SystemClock.elapsedRealtime() - regenerateStarted} failure=${e::class.simpleName ?: "Unknown"}"
                )
                requestReleased = true
                floatingService.activeGenerationRequestId = null
            }
        } finally {
            // Stop the timer and reset the generating state only if this request finished it or still owns it
            if (requestReleased || floatingService.isActiveGeneration(requestId)) {
                floatingService.stopElapsedTimer()
                // Covers cancellation: that path skips the catch, so the request can still be
                // active here with requestReleased false, and its id is cleared now.
                if (floatingService.isActiveGeneration(requestId)) {
                    floatingService.activeGenerationRequestId = null
                }
                floatingService.generateJob = null
                floatingService._isGenerating.value = false
            }
        }
    }
}
