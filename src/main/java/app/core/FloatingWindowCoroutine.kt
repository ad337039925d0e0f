/*
 * Runs one of four floating-window tasks, chosen by step, against the shared service: a one-time
 * hint, hiding the copy feedback after a pause, restoring the saved ball position, or moving to
 * the error state when screen capture has been lost.
 */
package app.core

import android.widget.Toast
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.delay

class FloatingWindowCoroutine(
    private val step: Int,
    private val service: FloatingWindowService
) {
    suspend fun execute() {
        when (step) {
            0 -> {
                if (!service.floatingWindowPrefs.loadCollapseTipShown()) {
                    // The flag is saved before the toast, so the hint appears at most once.
                    service.floatingWindowPrefs.markCollapseTipShown()
                    Toast.makeText(service, "长按悬浮球可关闭悬浮窗", Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                delay(1500)
                service._copyFeedbackVisible.value = false
            }
            2 -> {
                val (savedX, savedY) = service.floatingWindowPrefs.loadBallPosition(200)
                // The position is clamped into the screen: width 1080 and ball 150 allow x in
                // 0..930, so a saved 2000 becomes 930. coerceAtLeast keeps the upper bound from
                // going negative when the ball is wider than the screen.
                service.mainParams.x = savedX.coerceIn(0, (service.screenWidthPx - service.ballSizePx).coerceAtLeast(0))
                service.mainParams.y = savedY.coerceIn(0, (service.screenHeightPx - service.ballSizePx).coerceAtLeast(0))
                service.ghostParams.x = service.mainParams.x
                service.ghostParams.y = service.mainParams.y
                service.updateMainViewLayout()
                try {
                    service.windowManager.updateViewLayout(service.ghostView, service.ghostParams)
                } catch (_: Exception) {}
            }
            else -> {
                // Detect a revoked screen capture permission
                if (service.isVisionAiReady()) {
                    if (service.screenshotManager.projection == null) {
                        service._errorMessage.value = "截图权限已失效，请重新授权"
                        service._errorType.value = ErrorType.SCREEN_CAPTURE_REVOKED
                        service.transitionTo(GenerationState.ERROR)
                    }
                }
            }
        }
    }
}
