/*
 * The start command's host: Robolectric plays the Android device the app runs on (there is no device or emulator
 * here), with a phone's screen (411x891 dp). It launches MainActivity from the manifest with the stand-ins running on
 * this machine: the config server on the app's default line (localhost:8090) and the AI service on 127.0.0.1:8080, at
 * which the built-in providers' base URLs are pointed before the app reads them (API key "local-key", the built-in
 * providers' model ids). It lets the startup flow run, then takes the steps given in -Dtaps (comma-separated) in
 * order, as the person: "text" touches the window where that text (or content description) shows at its place,
 * "text#N" the N-th of several, "@x:y" the screen's point x:y as drawn in the PNGs, "hold:text" presses and holds,
 * "drag:text@x:y" drags to that point, "~text" only scrolls to it, "label=value" types value into the field showing
 * label, "back" presses the device's Back on the topmost window, "stop-capture" stops sharing the screen.
 * It plays the system too: draw-over-apps is allowed unless -Doverlay=deny, the screen-capture consent is answered as
 * -Dconsent says (allow, the default, or refuse), each service the app asks to start is started as Android would and
 * destroyed when it stops itself, an activity that finishes is destroyed, the app's own activity started in a new task
 * is launched anew, every window is drawn (and so laid out) as a frame would whenever the app is checked for idleness,
 * and the screen behind MediaProjection (ScreenStandIn) shows what the last step drew. And the hosts: -Dconfig=file is the config
 * served, -Dprimary=fail (500) or down (no answer) moves the config server to the fallback line (:8091), -Ddelay=ms
 * slows the AI's answers. After each step it prints the texts on the screen, [the values of its fields], each toast,
 * activity opened outside the app and new clipboard text, and writes the screen, dialogs and overlays included, to
 * target/start-<step>.png.
 *   mvn -q test -Dtest=StartApp -Dtaps=~请勿将本应用用于,同意并继续,知道了
 */
package stubs

import android.app.Activity
import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager.LayoutParams
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.core.ProviderRegistry
import com.obnotra.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w411dp-h891dp",
    shadows = [ScreenStandIn.ProjectionManager::class, ScreenStandIn.Projection::class, ScreenStandIn.Screen::class, ScreenStandIn.Reader::class]
)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0
    private var clip: CharSequence? = null
    private var toasts = 0
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** The device's frames: whenever the app is checked for idleness, each window is drawn, as a device draws it. */
    private val frames = object : IdlingResource {
        override fun getName() = "frames"
        override fun isIdleNow() = true.also { windows().forEach { it.draw(Canvas()) } }
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
    }

    @Test
    fun start() {
        listOf("opencode", "agnes", "deepseek").forEach { System.setProperty("obnotra.baseUrl.$it", "http://127.0.0.1:8080/v1") }
        val config = File(System.getProperty("config") ?: "stubs/host/config.json").readText()
        val primary = System.getProperty("primary")
        AiServiceStub("local-key", ProviderRegistry.PROVIDERS.flatMap { p -> p.models.map { it.modelId } }, 8080).use { ai ->
            ai.delayMillis = System.getProperty("delay", "0").toLong()
            ConfigServerStub(config, port = if (primary == null) 8090 else 8091).use {
                (if (primary == "fail") ConfigServerStub(config, port = 8090).apply { failing = true } else null).use {
                    ShadowSettings.setCanDrawOverlays(System.getProperty("overlay") != "deny")
                    IdlingRegistry.getInstance().register(frames)
                    scenario = ActivityScenario.launch(MainActivity::class.java)
                    val taps = System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }
                    show(0, "start")
                    taps.forEachIndexed { i, tap ->
                        when (tap) {
                            "back" -> back()
                            "stop-capture" -> ScreenStandIn.projection?.stop()
                            else -> act(tap)
                        }
                        show(i + 1, tap)
                    }
                    services.values.forEach { it.destroy() }
                    scenario.close()
                    IdlingRegistry.getInstance().unregister(frames)
                }
            }
        }
    }

    /** Finds the place a step names (scrolled to), then types into it, touches, holds or drags it. */
    private fun act(tap: String) {
        val target = tap.removePrefix("~").removePrefix("hold:").removePrefix("drag:").substringBefore('=').substringBefore('@')
        val (window, at) = if (target.isEmpty()) point(tap.substringAfter('@').substringBefore('@')).let { window(it) to it } else {
            val text = target.substringBefore('#')
            val exact = rule.onAllNodes(matches(text, false)).fetchSemanticsNodes().isNotEmpty()
            val node = rule.onAllNodes(matches(text, !exact))[target.substringAfter('#', "1").toInt() - 1]
            runCatching { node.performScrollTo() }
            if (tap.startsWith("~")) return
            if ('=' in tap) return node.performTextReplacement(tap.substringAfter('=')).let {}
            val semantics = node.fetchSemanticsNode()
            (semantics.root as ViewRootForTest).view.rootView.let { it to semantics.boundsInWindow.center + onScreen(it) }
        }
        when {
            tap.startsWith("hold:") -> gesture(window, listOf(at), ViewConfiguration.getLongPressTimeout() + 200L)
            tap.startsWith("drag:") -> point(tap.substringAfterLast('@')).let { to -> gesture(window, (0..10).map { at + (to - at) * (it / 10f) }) }
            else -> gesture(window, listOf(at))
        }
    }

    private fun matches(text: String, substring: Boolean) = hasText(text, substring) or hasContentDescription(text, substring)

    private fun point(at: String) = at.split(':').let { (x, y) -> Offset(x.toFloat(), y.toFloat()) }

    private fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { (x, y) -> Offset(x.toFloat(), y.toFloat()) }

    /** The app's windows (activity, dialogs, overlays), lowest first. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().filter { it.width > 0 && it.height > 0 && it.isAttachedToWindow && it.visibility == View.VISIBLE }
    }

    private fun flags(view: View) = (view.layoutParams as? LayoutParams)?.flags ?: 0

    /** The topmost window that takes touches at this point of the screen. */
    private fun window(at: Offset) = windows().last { w ->
        val (x, y) = onScreen(w).let { it.x.toInt() to it.y.toInt() }
        flags(w) and LayoutParams.FLAG_NOT_TOUCHABLE == 0 && at.x.toInt() in x until x + w.width && at.y.toInt() in y until y + w.height
    }

    /** A finger put on the screen at the first point, moved along the others, held, then lifted, on that window. */
    private fun gesture(window: View, path: List<Offset>, holdMillis: Long = 0) {
        val origin = onScreen(window)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) = (at - origin).let {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, it.x, it.y, 0))
        }
        send(MotionEvent.ACTION_DOWN, path.first())
        path.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis))
        send(MotionEvent.ACTION_UP, path.last())
    }

    /** The device's Back, to the topmost window that takes keys. */
    private fun back() {
        val window = windows().last { flags(it) and LayoutParams.FLAG_NOT_FOCUSABLE == 0 }
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /**
     * The system's and the person's part: the consent screen's answer, an activity that finishes, the services the app
     * asks to start or that stop themselves, the app's own activity started in a new task, and what it opens outside itself.
     */
    private fun playDevice() {
        var finished = false
        if (scenario.state != Lifecycle.State.DESTROYED) scenario.onActivity { activity ->
            shadowOf(activity).nextStartedActivityForResult?.let { consent ->
                val allow = System.getProperty("consent", "allow") == "allow"
                shadowOf(activity).receiveResult(consent.intent, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent())
            }
            finished = activity.isFinishing
        }
        if (finished) scenario.close().also { println("== finished: " + MainActivity::class.java.name) }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.className == MainActivity::class.java.name) {
                scenario.close()
                scenario = ActivityScenario.launch(intent)
            } else println("== opened: " + listOfNotNull(intent.action, intent.dataString, intent.component?.flattenToShortString()).joinToString(" "))
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java)).create() }
            service.withIntent(intent).startCommand(0, ++startId)
        }
        services.entries.removeIf { (_, service) -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
    }

    private fun show(step: Int, label: String) {
        rule.mainClock.advanceTimeBy(11_000)
        // let the app's coroutines, its network calls and the main looper with its clock settle
        repeat(30) { playDevice(); rule.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        rule.waitForIdle()
        val shown = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) or SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)
        val texts = rule.onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes(atLeastOneRootRequired = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" })
        }
        println("== step $step ($label): " + texts.joinToString(" | "))
        val shownToasts = shadowOf(app).shownToasts
        shownToasts.drop(toasts).forEach { println("== toast: " + ReflectionHelpers.getField<String>(Shadow.extract(it), "text")) }
        toasts = shownToasts.size
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text
        if (copied != clip) println("== clipboard: $copied").also { clip = copied }
        // Every window the app shows, drawn where it lies on the screen.
        val roots = windows()
        val screen = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in roots) {
            val at = onScreen(view)
            canvas.save(); canvas.translate(at.x, at.y); view.draw(canvas); canvas.restore()
        }
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ScreenStandIn.picture = bitmap
    }
}
