package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.WindowManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Holds the screen-capture projection made from the consent token the floating window service
 * is started with, mirrors the screen into an ImageReader, and turns one frame into a Bitmap.
 */
class ScreenshotManager(private val context: Context) {
    @JvmField
    var mediaProjection: MediaProjection? = null

    val projection: MediaProjection?
        get() = mediaProjection

    private val handler = Handler(Looper.getMainLooper())
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null

    /**
     * A new consent replaces the old projection. A token makes one projection and one virtual
     * display, which stay until the projection stops.
     */
    fun start(resultCode: Int, data: Intent) {
        stop()
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val newProjection = manager.getMediaProjection(resultCode, data) ?: return
        // The callback must be registered before the virtual display is created.
        newProjection.registerCallback(ProjectionCallback(this), handler)
        val bounds = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds
        val reader = ImageReader.newInstance(bounds.width(), bounds.height(), PixelFormat.RGBA_8888, 2)
        virtualDisplay = newProjection.createVirtualDisplay(
            "ScreenshotManager", bounds.width(), bounds.height(), context.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler
        )
        imageReader = reader
        mediaProjection = newProjection
    }

    fun stop() {
        releaseVirtualDisplay()
        mediaProjection?.stop()
        mediaProjection = null
    }

    fun releaseVirtualDisplay() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
    }

    /** One screenshot with ScreenshotCaptureTask's retries; null without a projection or a usable frame. */
    suspend fun capture(): Bitmap? {
        val reader = imageReader ?: return null
        return ScreenshotCaptureTask(this, reader, null, "capture", SystemClock.elapsedRealtime()).capture()
    }

    /** The newest frame in the reader, or else the next one the display posts. */
    suspend fun capture(reader: ImageReader): Image? {
        reader.acquireLatestImage()?.let { return it }
        return suspendCancellableCoroutine { continuation ->
            reader.setOnImageAvailableListener({ r ->
                r.setOnImageAvailableListener(null, null)
                val image = r.acquireLatestImage()
                if (continuation.isActive) continuation.resume(image) else image?.close()
            }, handler)
            continuation.invokeOnCancellation { handler.post { reader.setOnImageAvailableListener(null, null) } }
        }
    }

    /** RGBA rows may be padded past the width; the padding is cut off. */
    fun convert(image: Image): Bitmap {
        val plane = image.planes[0]
        val rowPadding = plane.rowStride - plane.pixelStride * image.width
        val padded = Bitmap.createBitmap(image.width + rowPadding / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888)
        padded.copyPixelsFromBuffer(plane.buffer)
        if (rowPadding == 0) return padded
        return Bitmap.createBitmap(padded, 0, 0, image.width, image.height).also { padded.recycle() }
    }
}
