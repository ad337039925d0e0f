/*
 * The start command's host: Robolectric plays the Android device the app runs on (there is no device or emulator
 * here). It launches MainActivity from the manifest with the stand-ins running on this machine: the config server on
 * the app's default line (localhost:8090) and the AI service, at which the built-in providers' base URLs are pointed
 * (API key "local-key", the built-in providers' model ids). It lets the startup flow run, then taps the texts
 * given in -Dtaps (comma-separated; "~text" only scrolls to it) in order. After each step it prints the texts on the
 * screen and writes the screen, dialogs and overlays included, to target/start-<step>.png.
 *   mvn -q test -Dtest=StartApp -Dtaps=~请勿将本应用用于,同意并继续,知道了
 */
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.core.ProviderRegistry
import com.obnotra.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        AiServiceStub("local-key", ProviderRegistry.PROVIDERS.flatMap { p -> p.models.map { it.modelId } }).use { ai ->
            ConfigServerStub(port = 8090).use {
                listOf("opencode", "agnes", "deepseek").forEach { System.setProperty("obnotra.baseUrl.$it", ai.baseUrl) }
                ActivityScenario.launch(MainActivity::class.java).use {
                    val taps = System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }
                    show(0, "start")
                    taps.forEachIndexed { i, tap ->
                        val text = tap.removePrefix("~")
                        val exact = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
                        val node = rule.onAllNodesWithText(text, substring = !exact).onFirst()
                        runCatching { node.performScrollTo() }
                        if (!tap.startsWith("~")) node.performClick()
                        show(i + 1, tap)
                    }
                }
            }
        }
    }

    private fun show(step: Int, label: String) {
        rule.mainClock.advanceTimeBy(11_000)
        // let the app's coroutines, its network calls and the main looper settle
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        rule.waitForIdle()
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
        println("== step $step ($label): " + texts.joinToString(" | "))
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
    }
}
