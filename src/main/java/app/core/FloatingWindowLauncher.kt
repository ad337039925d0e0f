/*
 * Asks the user for screen capture permission and, if it is granted, starts the floating window
 * foreground service with the capture result. launch stores a fresh deferred in pendingResult,
 * fires the system capture intent through captureLauncher, and suspends until that deferred is
 * completed with the activity result. The outcome reaches the UI only through the shared Compose
 * states and onStarted.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CancellationException

class FloatingWindowLauncher(
    private val context: Context,
    private val pendingResult: MutableState<CompletableDeferred<ActivityResult>?>,
    private val captureLauncher: ActivityResultLauncher<Intent>,
    private val activityHolder: ActivityHolder,
    private val onStarted: () -> Unit,
    private val showSettingsPrompt: MutableState<Boolean>,
    private val isRequesting: MutableState<Boolean>,
    private val isFloatingOpen: MutableState<Boolean>,
) {
    suspend fun launch() {
        try {
            val intent = Intent(context, FloatingWindowService::class.java)
            AppLogger.debug("HomeScreen", "识图模式，申请截图权限...")
            val screenCapture = CompletableDeferred<ActivityResult>()
            // The deferred is published before the intent is launched, so a result delivered right
            // away already has a deferred to complete.
            pendingResult.value = screenCapture

            val projectionManager =
                activityHolder.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
                    as MediaProjectionManager
            val projectionIntent = projectionManager.createScreenCaptureIntent()
            captureLauncher.launch(projectionIntent)

            // Suspends until the screen capture permission result is delivered
            val result = screenCapture.await()
            AppLogger.debug("HomeScreen", "screen capture result: resultCode=${result.resultCode}, data=${result.data != null}")

            // Either a non-OK code or missing data counts as a denial, because the service is
            // started only when both extras are present.
            if (result.resultCode != android.app.Activity.RESULT_OK || result.data == null) {
                AppLogger.debug("HomeScreen", "screen capture denied, prompting user to enable")
                showSettingsPrompt.value = true
                isRequesting.value = false
            } else {
                // The result code and data are passed as extras so the service receives the
                // granted capture permission.
                intent.putExtra("extra_screen_capture_result_code", result.resultCode)
                intent.putExtra("extra_screen_capture_data", result.data)
                context.startForegroundService(intent)
                isFloatingOpen.value = true
                Toast.makeText(context, "悬浮窗已打开", Toast.LENGTH_SHORT).show()
                onStarted()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            AppLogger.log(LogLevel.ERROR, "HomeScreen", "打开悬浮窗失败: ${error.message}", error)
            Toast.makeText(context, "操作失败，请稍后重试", Toast.LENGTH_LONG).show()
            isRequesting.value = false
        }
    }
}
