/*
 * Robolectric test that opens MainActivity and visits each home route and back again, checking the
 * text each screen shows. A version code is saved as accepted before launch so the app starts on
 * the home screen. The settings route also opens the provider screen and checks the built-in card
 * before returning. After every click or back press, the test waits for the main looper and
 * Compose to settle.
 */
package com.obnotra

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obnotra.ui.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun settle() {
        // Twenty rounds of idling the main looper with 50 ms sleeps, about one second, give posted
        // work time to deliver results before Compose goes idle.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        compose.waitForIdle()
    }

    @Test
    fun homeReachesEachRouteAndBack() {
        // An accepted notice: the start goes straight to the home screen.
        runBlocking { MainViewModel(ApplicationProvider.getApplicationContext<Application>()).saveAcceptedVersionCode(2) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            // Each pair is a home button's text and a text that only the target screen shows.
            val routes = listOf("设置" to "写评模型", "关于" to "检查更新", "历史" to "历史记录", "日志" to "调试日志")
            for ((button, shown) in routes) {
                compose.onNodeWithText(button).performClick()
                settle()
                compose.onNodeWithText(shown).assertExists()
                if (button == "设置") {
                    compose.onNodeWithText("AI 服务商设置").performClick()
                    settle()
                    compose.onNodeWithText("OpenCode（内置）").assertExists()
                    // The first back press must land on settings, not home.
                    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    settle()
                    compose.onNodeWithText("写评模型").assertExists()
                }
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                settle()
                // 打开悬浮窗 marks the home screen.
                compose.onNodeWithText("打开悬浮窗").assertExists()
            }
        }
    }
}
