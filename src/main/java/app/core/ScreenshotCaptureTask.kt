/*
 * Each attempt in capture drains any queued image and waits. It then asks the converter for a
 * frame within 2 s and passes the frame to processFrame, where a null result moves on to the next
 * attempt. processFrame owns the Image and closes it after conversion. It also recycles any bitmap
 * it rejects, so capture returns only a live bitmap, or null once all attempts fail.
 */
package app.core

import android.graphics.Bitmap
import android.media.Image
import android.media.ImageReader
import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Coroutine task that captures a single screenshot frame from an ImageReader + ScreenshotManager.
 * Retries up to MAX_RETRIES times to skip black frames.
 */
internal class ScreenshotCaptureTask(
    private val frameConverter: ScreenshotManager,
    private val reader: ImageReader,
    private val timeoutBoxed: Long?,
    private val logTag: String,
    private val startedAt: Long,
) {
    companion object {
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_MS = 250L
        const val BLACK_FRAME_BRIGHTNESS_THRESHOLD = 30
        const val BLACK_FRAME_RATIO_THRESHOLD = 98
        const val SAMPLE_STEP = 8
    }
    
    suspend fun capture(): Bitmap? {
        repeat(MAX_RETRIES) { attempt ->
            try {
                // This drops the latest buffered image so the next capture sees a newer frame.
                // Failures here are ignored.
                reader.acquireLatestImage()?.close()
            } catch (_: Exception) {}
            
            delay(RETRY_DELAY_MS)
            // A converter call that takes longer than 2000 ms gives null, which is logged as
            // NoImageFrame.
            val image = withTimeoutOrNull(2000) { frameConverter.capture(reader) }
            
            val bitmap = processFrame(image, attempt) ?: return@repeat
            return bitmap
        }
        return null
    }
    
    private fun processFrame(image: Image?, attempt: Int): Bitmap? {        if (image == null) {
            AppLogger.log(
                LogLevel.WARN, "ScreenshotManager",
                "$logTag phase=capture_reframe failure=NoImageFrame attempt=${attempt + 1}",
            )
            return null
        }
        
        // The image is closed even if convert throws, and that exception then propagates out of
        // capture.
        val bitmap = try { frameConverter.convert(image) } finally { image.close() }
        
        // Fast black-frame heuristic
        // Sample pixels for brightness
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        var nearBlack = 0
        var sampled = 0
        // Only every eighth pixel in each direction is read. For example, a 1080x2400 bitmap
        // samples 135 × 300 = 40500 pixels.
        for (y in 0 until h step SAMPLE_STEP) {
            for (x in 0 until w step SAMPLE_STEP) {
                val c = pixels[y * w + x]
                // This sums the red, green and blue bytes of the ARGB int, giving a range of 0 to
                // 765. Alpha is ignored.
                val brightness = (c shr 16 and 0xFF) + (c shr 8 and 0xFF) + (c and 0xFF)
                if (brightness < BLACK_FRAME_BRIGHTNESS_THRESHOLD) nearBlack++
                sampled++
            }
        }
        // Integer percentage: 39700 near-black pixels out of 40500 gives 98, so the frame is
        // rejected. sampled is 0 only for an empty bitmap.
        if (sampled > 0 && nearBlack * 100 / sampled >= BLACK_FRAME_RATIO_THRESHOLD) {
            AppLogger.log(
                LogLevel.WARN, "ScreenshotManager",
                "$logTag phase=capture_reframe failure=BlackFrame attempt=${attempt + 1}",
            )
            bitmap.recycle()
            return null
        }
        
        AppLogger.info(
            "ScreenshotManager",
            "$logTag phase=capture_succeeded durationMs=${SystemClock.elapsedRealtime() - startedAt} size=${bitmap.width}x${bitmap.height} attempt=${attempt + 1}",
        )
        return bitmap
    }
}
