package app.core

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager

/**
 * Holds the screen-capture projection made from the consent token the floating window service
 * is started with.
 */
class ScreenshotManager(private val context: Context) {
    @JvmField
    var mediaProjection: MediaProjection? = null

    val projection: MediaProjection?
        get() = mediaProjection

    /** A new consent replaces the old projection. */
    fun start(resultCode: Int, data: Intent) {
        stop()
        val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mediaProjection = manager.getMediaProjection(resultCode, data)
    }

    fun stop() {
        mediaProjection?.stop()
        mediaProjection = null
    }
}
