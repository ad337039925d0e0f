/*
 * The start command's host: Robolectric plays the Android device the app runs on (there is no device or emulator
 * here). It launches MainActivity from the manifest with the stand-ins running on this machine: the config server on
 * the app's default line (localhost:8090) and the AI service on 127.0.0.1:8080, at which the built-in providers' base
 * URLs are pointed before the app reads them (API key "local-key", the built-in providers' model ids). It lets the
 * startup flow run, then takes the steps given in -Dtaps (comma-separated) in order: "text" touches the window where
 * that text shows at its place, "~text" only scrolls to it, "label=value" types value into the field showing label,
 * "back" presses the device's Back.
 * It plays the system and the person too: draw-over-apps is allowed, the screen-capture consent is answered as
 * -Dconsent says (allow, the default, or refuse), each service the app asks to start is started as Android would,
 * and the screen behind MediaProjection (ScreenStandIn) shows what the last step drew. After each step it prints the
 * texts on the screen and a clipboard text that is new, and writes the screen, dialogs and overlays included, to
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
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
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
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScreenStandIn.ProjectionManager::class, ScreenStandIn.Projection::class, ScreenStandIn.Screen::class, ScreenStandIn.Reader::class])
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var startId = 0
    private var clip: CharSequence? = null
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Test
    fun start() {
        listOf("opencode", "agnes", "deepseek").forEach { System.setProperty("obnotra.baseUrl.$it", "http://127.0.0.1:8080/v1") }
        AiServiceStub("local-key", ProviderRegistry.PROVIDERS.flatMap { p -> p.models.map { it.modelId } }, 8080).use {
            ConfigServerStub(port = 8090).use {
                ShadowSettings.setCanDrawOverlays(true)
                ActivityScenario.launch(MainActivity::class.java).use {
                    scenario = it
                    val taps = System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }
                    show(0, "start")
                    taps.forEachIndexed { i, tap ->
                        if (tap == "back") scenario.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() } else act(tap)
                        show(i + 1, tap)
                    }
                    services.values.forEach { it.destroy() }
                }
            }
        }
    }

    /** Finds the node showing the step's text, scrolls to it, then types into it or touches it. */
    private fun act(tap: String) {
        val text = tap.removePrefix("~").substringBefore('=')
        val exact = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        val node = rule.onAllNodesWithText(text, substring = !exact).onFirst()
        runCatching { node.performScrollTo() }
        when {
            tap.startsWith("~") -> {}
            '=' in tap -> node.performTextReplacement(tap.substringAfter('='))
            else -> touch(node)
        }
    }

    /** A finger on the window that shows the node, at the node's centre. */
    private fun touch(node: SemanticsNodeInteraction) {
        val semantics = node.fetchSemanticsNode()
        val window = (semantics.root as ViewRootForTest).view.rootView
        val at = semantics.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        }
    }

    /** The system's and the person's part: the consent screen's answer and the services the app asks to start. */
    private fun playDevice() {
        scenario.onActivity { activity ->
            shadowOf(activity).nextStartedActivityForResult?.let { consent ->
                val allow = System.getProperty("consent", "allow") == "allow"
                shadowOf(activity).receiveResult(consent.intent, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent())
            }
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java)).create() }
            service.withIntent(intent).startCommand(0, ++startId)
        }
    }

    private fun show(step: Int, label: String) {
        rule.mainClock.advanceTimeBy(11_000)
        // let the app's coroutines, its network calls and the main looper with its clock settle
        repeat(30) { playDevice(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        rule.waitForIdle()
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
        println("== step $step ($label): " + texts.joinToString(" | "))
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text
        if (copied != clip) println("== clipboard: $copied").also { clip = copied }
        // Every window the app shows (activity, dialogs, overlays), drawn where it lies on the screen.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val roots = views.filterIsInstance<View>().filter { it.width > 0 && it.height > 0 }
        val screen = roots.maxBy { it.width * it.height }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in roots) {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); view.draw(canvas); canvas.restore()
        }
        File("target/start-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ScreenStandIn.picture = bitmap
    }
}
