package app.core

import com.obnotra.ui.floating.FloatingWindowService

/**
 * The orchestrator's callback for one request: kind 1 keeps the screenshot (Base64) for a fast
 * regenerate; the other kinds show the stage text. Only the active request writes.
 */
class GenerationCallback(
    private val service: FloatingWindowService,
    private val requestId: Long,
    private val kind: Int,
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        if (!service.isActiveGeneration(requestId)) return
        if (kind == 1) service.lastScreenshot = text else service._generatingStage.value = text.orEmpty()
    }
}
