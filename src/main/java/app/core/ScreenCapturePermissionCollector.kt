/*
 * Responds to a true value by asking the user for screen capture permission and, if it is granted,
 * restarting the floating window service with the grant. Before it launches the system capture
 * intent, it puts a fresh CompletableDeferred in permissionState. The activity result handler
 * outside this class must complete that deferred with the result code and data. Until then the
 * await stays suspended. A false value does nothing.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.obnotra.ui.MainViewModel
import com.obnotra.ui.floating.FloatingWindowService
import com.obnotra.ui.home.findActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

class ScreenCapturePermissionCollector(
    private val viewModel: MainViewModel,
    private val permissionState: MutableState<CompletableDeferred<Pair<Int, Intent?>>?>,
    private val appContext: Context,
    private val activityRef: ActivityHolder,
    private val launcher: ActivityResultLauncher<Intent>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        requestScreenCapture(value)
    }

    private suspend fun requestScreenCapture(request: Boolean) {
        if (!request) return
        viewModel.consumeReauthRequest()
        val deferred = CompletableDeferred<Pair<Int, Intent?>>()
        // This is set before launching so that the result callback finds the deferred it has to
        // complete.
        permissionState.value = deferred
        val projectionManager = activityRef.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        projectionManager.createScreenCaptureIntent()
            .let { launcher.launch(it) }
        val (resultCode, data) = deferred.await()
        // The service starts only for RESULT_OK with non-null data. It receives both values plus a
        // reauth flag as extras, and then the hosting activity is finished. Any other result only
        // shows a short toast.
        if (resultCode == Activity.RESULT_OK && data != null) {
            appContext.startForegroundService(
                Intent(appContext, FloatingWindowService::class.java).apply {
                    putExtra("extra_screen_capture_result_code", resultCode)
                    putExtra("extra_screen_capture_data", data)
                    putExtra("extra_from_reauth", true)
                }
            )
            findActivity(appContext)?.finish()
        } else {
            Toast.makeText(appContext, "需要截图权限才能使用", Toast.LENGTH_SHORT).show()
        }
    }
}
