/*
 * Stand-in for the device screen behind MediaProjection (Robolectric registers no projection service and its
 * ImageReader yields no pixels). Robolectric shadows, registered by a test with @Config(shadows = [its four classes]):
 * getMediaProjection gives a projection for RESULT_OK; createVirtualDisplay posts a frame into the ImageReader's surface
 * every 100 ms until the display is released; each frame's plane holds ScreenStandIn.picture scaled to the reader, one
 * ARGB int per pixel as Robolectric's Bitmap reads a buffer, no row padding; stop() calls the projection's callbacks.
 */
package stubs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.hardware.display.DisplayManagerGlobal
import android.hardware.display.IVirtualDisplayCallback
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import java.nio.ByteBuffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

object ScreenStandIn {
    /** What the screen shows. */
    @Volatile var picture: Bitmap? = null

    @Implements(MediaProjectionManager::class)
    class ProjectionManager {
        @Implementation
        protected fun getMediaProjection(resultCode: Int, resultData: Intent?): MediaProjection? =
            if (resultCode != Activity.RESULT_OK || resultData == null) null
            else Shadow.newInstance(
                MediaProjection::class.java, arrayOf(Context::class.java, IMediaProjection::class.java),
                arrayOf(RuntimeEnvironment.getApplication(), null)
            )
    }

    @Implements(MediaProjection::class)
    class Projection {
        private val callbacks = mutableListOf<Pair<MediaProjection.Callback, Handler?>>()

        @Implementation
        protected fun __constructor__(context: Context, impl: IMediaProjection?) {}

        @Implementation
        protected fun __constructor__(context: Context, impl: IMediaProjection?, displayManager: DisplayManager?) {}

        @Implementation
        protected fun registerCallback(callback: MediaProjection.Callback, handler: Handler?) {
            callbacks += callback to handler
        }

        @Implementation
        protected fun createVirtualDisplay(
            name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface,
            callback: VirtualDisplay.Callback?, handler: Handler?
        ): VirtualDisplay {
            val display = ReflectionHelpers.callConstructor(
                VirtualDisplay::class.java, from(DisplayManagerGlobal::class.java, null),
                from(android.view.Display::class.java, null), from(IVirtualDisplayCallback::class.java, null), from(Surface::class.java, surface)
            )
            val frames = handler ?: Handler(Looper.getMainLooper())
            frames.post(object : Runnable {
                override fun run() {
                    if (Shadow.extract<Screen>(display).released) return
                    surface.unlockCanvasAndPost(surface.lockCanvas(null))
                    frames.postDelayed(this, 100)
                }
            })
            return display
        }

        @Implementation
        protected fun stop() {
            for ((callback, handler) in callbacks) (handler ?: Handler(Looper.getMainLooper())).post { callback.onStop() }
        }
    }

    @Implements(VirtualDisplay::class)
    class Screen {
        var released = false

        @Implementation
        protected fun release() {
            released = true
        }
    }

    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class Frame : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject lateinit var image: Image

        @Implementation
        protected fun getPlanes(): Array<Image.Plane> {
            val reader = ReflectionHelpers.getField<ImageReader>(image, "this\$0")
            val w = reader.width
            val h = reader.height
            val buffer = ByteBuffer.allocate(w * h * 4)
            val source = picture
            for (y in 0 until h) for (x in 0 until w) {
                buffer.putInt(source?.getPixel(x * source.width / w, y * source.height / h) ?: 0xff000000.toInt())
            }
            buffer.rewind()
            return arrayOf(object : Image.Plane() {
                override fun getRowStride() = w * 4
                override fun getPixelStride() = 4
                override fun getBuffer() = buffer
            })
        }
    }
}
