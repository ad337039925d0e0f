/*
 * Stand-in for the device screen behind MediaProjection (Robolectric registers no projection service, and under its
 * NATIVE graphics mode the ImageReader's consumer side never returns from acquireLatestImage). Robolectric shadows,
 * registered by a test with @Config(shadows = [its four classes]) under @GraphicsMode(NATIVE): getMediaProjection gives
 * a projection for RESULT_OK; createVirtualDisplay posts a frame into the ImageReader behind its surface every 100 ms
 * until the display is released; the reader hands the newest frame out as an Image whose one plane holds
 * ScreenStandIn.picture scaled to the reader, RGBA bytes as a device's RGBA_8888 reader, no row padding, and calls its
 * image-available listener for each frame; stop() calls the projection's callbacks (`projection` is the last one given
 * out, which the start stops when the person stops sharing the screen).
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
import org.robolectric.shadows.ShadowNativeImageReader
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

object ScreenStandIn {
    /** What the screen shows. */
    @Volatile var picture: Bitmap? = null
    /** The projection given out last, which the person can stop from the system. */
    var projection: MediaProjection? = null

    @Implements(MediaProjectionManager::class)
    class ProjectionManager {
        @Implementation
        protected fun getMediaProjection(resultCode: Int, resultData: Intent?): MediaProjection? =
            if (resultCode != Activity.RESULT_OK || resultData == null) null
            else Shadow.newInstance(
                MediaProjection::class.java, arrayOf(Context::class.java, IMediaProjection::class.java),
                arrayOf(RuntimeEnvironment.getApplication(), null)
            ).also { projection = it }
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
                    readers[surface]?.post()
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

    /** The readers by the surface they gave out, so a virtual display finds the reader it draws into. */
    private val readers = java.util.WeakHashMap<Surface, Reader>()

    @Implements(value = ImageReader::class, callNativeMethodsByDefault = true)
    class Reader : ShadowNativeImageReader() {
        @RealObject lateinit var reader: ImageReader
        private var frame: Bitmap? = null
        private var listener: Pair<ImageReader.OnImageAvailableListener, Handler?>? = null

        @Implementation
        override fun getSurface(): Surface = super.getSurface().also { readers[it] = this }

        fun post() {
            val source = picture ?: return
            frame = Bitmap.createScaledBitmap(source, reader.width, reader.height, true)
            listener?.let { (l, handler) -> (handler ?: Handler(Looper.getMainLooper())).post { l.onImageAvailable(reader) } }
        }

        @Implementation
        protected fun setOnImageAvailableListener(l: ImageReader.OnImageAvailableListener?, handler: Handler?) {
            listener = l?.let { it to handler }
        }

        @Implementation
        protected fun acquireLatestImage(): Image? = acquireNextImage()

        @Implementation
        protected fun acquireNextImage(): Image? {
            val bitmap = frame ?: return null
            frame = null
            val buffer = ByteBuffer.allocate(bitmap.byteCount).also { bitmap.copyPixelsToBuffer(it); it.rewind() }
            return object : Image() {
                override fun getFormat() = reader.imageFormat
                override fun getWidth() = bitmap.width
                override fun getHeight() = bitmap.height
                override fun getTimestamp() = 0L
                override fun getTransform() = 0
                override fun getScalingMode() = 0
                override fun close() {}
                override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
                    override fun getRowStride() = bitmap.width * 4
                    override fun getPixelStride() = 4
                    override fun getBuffer() = buffer
                })
            }
        }
    }
}
