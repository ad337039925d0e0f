/*
 * Runs one review-generation request for the floating window service, choosing either a single
 * vision-model fast path or a text-model path that can also pass a vision model. Results and
 * errors are written into the service's state only while isActiveGeneration(requestId) holds;
 * otherwise a newer request owns that state. Text-path configuration problems are thrown as
 * IllegalStateException, whose message the outer catch shows to the user. Cancellation is rethrown
 * untouched, and the finally block releases the timer, job and generating flag only for a request
 * that handled its outcome or is still active.
 */
package app.core

import android.os.SystemClock
import com.obnotra.ui.floating.FloatingWindowService

class GenerateContentCoroutine(
    private val service: FloatingWindowService,
    private val requestId: Long,
) {
    suspend fun run() {
        // elapsedRealtime is monotonic, so durations ignore wall-clock changes; a start of 1000
        // and an end of 4200 log durationMs=3200.
        val generateStartedAt = SystemClock.elapsedRealtime()
        // Set once this request has handled its own result or error, so the cleanup below still runs
        var generationHandled = false
        try {
            // 拍照评价：判断是否使用"视觉模型直接输出"极速模式
            val effectiveRunMode = service.runModeStorage.loadFastMode()
            val selectedModel = service.modelSelectionStorage.loadVisionSelection()
            // The vision provider only counts when it has an API key and the selected model supports images
            val visionProvider = selectedModel?.let { key ->
                val provider = service.providerStorage.getProvider(key.providerId)
                if (provider != null &&
                    !provider.apiKey.isBlank() &&
                    provider.models.any { it.modelId == key.modelId && it.supportsVision }
                ) provider else null
            }
            val visionModelName =
                if (visionProvider != null && selectedModel != null) selectedModel.modelId else null

            // All three conditions must hold for the fast path; visionModelName is non-null only
            // when visionProvider passed the checks above.
            if (effectiveRunMode && visionProvider != null && visionModelName != null) {
                AppLogger.info(
                    "FloatingWindow",
                    "requestId=$requestId 极速模式：单模型看图直接写评价"
                )
                try {
                    val result = service.orchestrator.generateFast(
                        visionProvider = visionProvider,
                        visionModelName = visionModelName,
                        reviewType = service._selectedReviewType.value,
                        userDescription = service._userDescription.value,
                        selectedPersonaId = service._selectedPersonaId.value,
                        onStatusChange = GenerationCallback(service, requestId, 0),
                        onScreenshot = GenerationCallback(service, requestId, 1),
                    )
                    generationHandled = finishSuccess(result, generateStartedAt, "generate_succeeded(fast)")
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLogger.log(
                        LogLevel.WARN, "FloatingWindow",
                        "requestId=$requestId 极速模式失败→进入错误态 failure=${e.message}",
                        null
                    )
                    // Rethrown so the outer catch sets the error state; a fast-path failure does
                    // not retry on the text path.
                    throw e
                }
            } else {
                val textKey = service.modelSelectionStorage.loadTextSelection()
                    ?: throw IllegalStateException("未配置写评 AI，请先在设置中配置")
                val textProvider = service.providerStorage.getProvider(textKey.providerId)
                    ?: throw IllegalStateException("写评 AI 供应商不存在，请重新配置")
                if (textProvider.apiKey.isBlank()) {
                    throw IllegalStateException("写评 AI 未填写 API Key，请先在设置中配置")
                }
                // Unlike the vision check, the text model only has to exist in the provider's
                // list, with no capability required.
                if (textProvider.models.none { it.modelId == textKey.modelId }) {
                    throw IllegalStateException("写评 AI 模型不存在，请重新选择")
                }

                val result = service.orchestrator.generate(
                    textProvider = textProvider,
                    textModelName = textKey.modelId,
                    visionProvider = visionProvider,
                    visionModelName = visionModelName,
                    reviewType = service._selectedReviewType.value,
                    userDescription = service._userDescription.value,
                    selectedPersonaId = service._selectedPersonaId.value,
                    onStatusChange = GenerationCallback(service, requestId, 2),
                )
                generationHandled = finishSuccess(result, generateStartedAt, "generate_succeeded")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors from a superseded request are dropped, leaving generationHandled false so the
            // finally block leaves the newer request's state alone.
            if (service.isActiveGeneration(requestId)) {
                service._errorMessage.value = e.message ?: "生成失败，请稍后重试"
                service._errorType.value = ErrorType.GENERATION_FAILED
                service.transitionTo(GenerationState.ERROR)
                val durationMs = SystemClock.elapsedRealtime() - generateStartedAt
                // The class name is logged rather than the message; anonymous classes have no
                // simple name and log as Unknown.
                val failureCategory = e::class.simpleName ?: "Unknown"
                AppLogger.log(
                    LogLevel.WARN, "FloatingWindow",
                    "requestId=$requestId phase=generate_failed durationMs=$durationMs failure=$failureCategory",
                    null
                )
                generationHandled = true
                service.activeGenerationRequestId = null
            }
        } finally {
            // A request that was replaced by a newer one and handled nothing must not stop the timer
            // or reset generateJob or _isGenerating, which now belong to that newer request.
            if (generationHandled || service.isActiveGeneration(requestId)) {
                service.stopElapsedTimer()
                // Reached with the id still set when cancellation escapes an active request; on
                // handled paths the id was already cleared.
                if (service.isActiveGeneration(requestId)) {
                    service.activeGenerationRequestId = null
                }
                service.generateJob = null
                service._isGenerating.value = false
            }
        }
    }

    /**
     * Returns false without touching any state when the request has been superseded, and true
     * after publishing content and summary.
     */
    private fun finishSuccess(
        result: GenerationResult,
        startedAt: Long,
        phase: String,
    ): Boolean {
        if (!service.isActiveGeneration(requestId)) return false
        // Content and summary are written before completeGenerationToResult moves the service into
        // its result state.
        service._generatedContent.value = result.content
        service._lastSummary.value = result.summary
        service.completeGenerationToResult()
        val durationMs = SystemClock.elapsedRealtime() - startedAt
        AppLogger.debug(
            "FloatingWindow",
            "requestId=$requestId phase=$phase durationMs=$durationMs"
        )
        // Once cleared, isActiveGeneration(requestId) is false, so the finally block's cleanup
        // depends on the true returned here.
        service.activeGenerationRequestId = null
        return true
    }
}
