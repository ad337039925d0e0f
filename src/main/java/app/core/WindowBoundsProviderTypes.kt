package app.core

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.WindowManager
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import java.lang.reflect.InvocationTargetException

/** androidx.window's WindowMetricsCompatHelper: the window metrics of an activity or other UI context. */
interface WindowMetricsCompatHelper {
    fun currentWindowMetrics(activity: Activity, densityCompatHelper: DensityCompatHelper): WindowMetrics

    fun currentWindowMetrics(context: Context, densityCompatHelper: DensityCompatHelper): WindowMetrics

    companion object {
        @JvmField
        val INSTANCE: WindowMetricsCalculator = WindowMetricsCalculator.getOrCreate()
    }
}

/** androidx.window's DensityCompatHelper: the display density a context sees. */
interface DensityCompatHelper {
    fun getDensity(context: Context): Float
}

/** androidx.window's DensityCompatHelperApi34Impl: the density of the current window metrics. */
object DensityCompatHelperApi34Impl : DensityCompatHelper {
    override fun getDensity(context: Context): Float =
        context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.density
}

/** androidx.window's BoundsHelper: the bounds of an activity's window. */
interface WindowMetricsSource {
    fun getWindowBounds(activity: Activity): Rect
}

/** androidx.window's WindowMetricsCalculator, as InsetsAnimationHelper names it. */
interface InsetsCompatFactory

/** androidx.window's BoundsHelperApi16Impl (package-private in the jar), run as the library's own. */
object FallbackBounds {
    fun getBounds(activity: Activity): Rect {
        val impl = Class.forName("androidx.window.layout.util.BoundsHelperApi16Impl")
        val instance = impl.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        return try {
            impl.getDeclaredMethod("currentWindowBounds", Activity::class.java).apply { isAccessible = true }
                .invoke(instance, activity) as Rect
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}

/** Told to reset; WindowBoundsProvider does nothing on it. */
interface ResetCallback {
    fun onReset()
}

/** Told of an event by code; WindowBoundsProvider does nothing on it. */
interface EventCallback {
    fun onEvent(code: Int, value: Any?)
}

/** A signing certificate matched by its bytes (GMS GoogleCertificates.CertData). */
open class SignatureMatcher(val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean = other is SignatureMatcher && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()
}

/** The certificate a package is signed with. */
class SignatureBytes(bytes: ByteArray) : SignatureMatcher(bytes)

/**
 * The Google certificates play-services-basement holds in its package-private GoogleCertificates table
 * (com.google.android.gms.common.zzm.zza); their bytes are read from the library, not copied here.
 */
object KnownSignatures {
    @JvmField
    val GOOGLE_SIGNATURES: Array<SignatureMatcher> = run {
        val table = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }
        val certBytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }
        (table.get(null) as Array<*>).map { SignatureMatcher(certBytes.invoke(it) as ByteArray) }.toTypedArray()
    }
}
