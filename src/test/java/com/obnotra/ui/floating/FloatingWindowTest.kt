/*
 * Exercises FloatingWindowService under Robolectric across five cases. These are opening it from
 * HomeScreen through the screen-capture consent result, the overlay windows it adds, and
 * restarting it for reauthorisation after an error. The remaining two are restoring saved choices
 * and ball position on the next start, and noticing AI settings saved while it runs. openFromHome
 * plays the consent screen by answering the pending activity result, then returns the service
 * intent the activity starts. startService builds the service from such an intent and waits for
 * its saved state to load. Tests drive the service by touching its ball window and through Compose
 * nodes, and advance the main looper and its clock with await.
 */
package com.obnotra.ui.floating

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.core.GenerationState
import app.core.ProviderSelection
import app.core.ReviewType
import app.core.RunModeStorage
import app.core.SelectedModelStore
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.ProviderType
import com.obnotra.storage.provider.ProviderStorage
import com.obnotra.ui.MainViewModel
import com.obnotra.ui.home.HomeScreen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class FloatingWindowTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /** HomeScreen's button, answered by the test as the person on the consent screen; returns the service intent. */
    private fun openFromHome(resultCode: Int, reauth: Boolean = false): Intent? {
        // Overlay permission is granted up front so the home button goes on to ask for capture
        // consent.
        ShadowSettings.setCanDrawOverlays(true)
        val activity = rule.activity
        // With the reauth extra set, the screen asks for consent on its own, so no button is
        // clicked below.
        activity.intent.putExtra(FloatingWindowService.EXTRA_REQUEST_REAUTH, reauth)
        rule.setContent { HomeScreen({}, {}, {}, {}, {}, MainViewModel(activity.application)) }
        if (!reauth) rule.onNodeWithText("打开悬浮窗").performClick()
        await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val consent = shadowOf(activity).nextStartedActivityForResult
        // Delivers the consent activity's result with the chosen code, as if the person had
        // answered on screen.
        shadowOf(activity).receiveResult(consent.intent, resultCode, Intent())
        // Waits for either outcome: a started service on consent, or the permission prompt on
        // refusal. On refusal, nextStartedService is then null.
        await {
            shadowOf(activity.application).peekNextStartedService() != null ||
                rule.onAllNodesWithText("需要截图权限").fetchSemanticsNodes().isNotEmpty()
        }
        return shadowOf(activity.application).nextStartedService
    }

    private fun startService(intent: Intent): ServiceController<FloatingWindowService> {
        // startCommand with flags 0 and start id 1 runs onStartCommand once after create.
        val controller = Robolectric.buildService(FloatingWindowService::class.java, intent).create().startCommand(0, 1)
        // the saved state is loaded last
        await { controller.get().personas.value.isNotEmpty() }
        return controller
    }

    /** Runs the main looper, its clock too, until the condition holds. */
    private fun await(condition: () -> Boolean) {
        // Gives up after 200 rounds of 50 ms of looper time plus a 10 ms real sleep, about 10 s of
        // looper time in all, then fails.
        repeat(200) {
            if (condition()) return
            // idleFor also moves the looper clock forward, so delayed posts run as well as
            // immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun windows(service: FloatingWindowService): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(service.windowManager).views

    private fun touch(view: View, vararg points: Pair<Int, Float>) {
        // Each pair gives an action and one coordinate used for both x and y. A move from 10 to
        // 160 therefore drags the view 150 px on each axis.
        for ((action, x) in points) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, x, 0))
    }

    @Test
    fun consentGrantedStartsTheServiceAndTheBallAppearsInAnOverlay() {
        val intent = openFromHome(Activity.RESULT_OK)!!
        // The capture result code and its data intent travel to the service as extras.
        assertEquals(Activity.RESULT_OK, intent.getIntExtra("extra_screen_capture_result_code", 0))
        assertNotNull(intent.getParcelableExtra("extra_screen_capture_data", Intent::class.java))
        val service = startService(intent).get()
        val overlays = windows(service).filter { (it.layoutParams as WindowManager.LayoutParams).type == TYPE_APPLICATION_OVERLAY }
        // The service adds two windows of the application-overlay type.
        assertEquals(2, overlays.size)
        rule.onNodeWithText("评").assertExists()
    }

    @Test
    fun consentRefusedShowsThePrompt() {
        assertEquals(null, openFromHome(Activity.RESULT_CANCELED))
        rule.onNodeWithText("需要截图权限").assertExists()
    }

    @Test
    fun reauthorisingRestartsTheServiceOutOfTheError() {
        val controller = startService(Intent(rule.activity, FloatingWindowService::class.java))
        // Forces ERROR so the reauthorisation below has a state to leave.
        controller.get().transitionTo(GenerationState.ERROR)
        val intent = openFromHome(Activity.RESULT_OK, reauth = true)!!
        assertTrue(intent.getBooleanExtra("extra_from_reauth", false))
        // The consenting activity finishes once it has handed the intent over.
        assertTrue(rule.activity.isFinishing)
        // Delivering the reauth intent to the running service as start id 2 takes it back to
        // EXPANDED_INPUT.
        controller.withIntent(intent).startCommand(0, 2)
        assertEquals(GenerationState.EXPANDED_INPUT, controller.get().state.value)
    }

    @Test
    fun inputChoicesAndBallPositionComeBackNextTime() {
        val intent = Intent(rule.activity, FloatingWindowService::class.java)
        val first = startService(intent)
        // The last window added is the one the test drags and taps as the ball.
        val ball = windows(first.get()).last()
        touch(ball, MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 160f, MotionEvent.ACTION_UP to 160f)
        // Stores the position after the drag, to compare with the one restored on the next start.
        val dragged = first.get().mainParams.let { it.x to it.y }
        // A down and up at the same point, without movement, opens the input panel rather than
        // dragging.
        touch(ball, MotionEvent.ACTION_DOWN to 160f, MotionEvent.ACTION_UP to 160f)
        rule.onNodeWithText("评价类型").assertExists()
        rule.onNodeWithText("差评").performClick()
        rule.onNodeWithText("可填写商品、店铺或规格，帮助识别").performTextInput("红色 XL")
        // The counter shows the typed length against 200; the input typed above is five characters
        // long.
        rule.onNodeWithText("5 / 200").assertExists()
        rule.onNodeWithText("无人格（默认）").performClick()
        // The first node opens the persona menu; the second picks the same default entry from the
        // open menu.
        rule.onAllNodesWithText("无人格（默认）")[1].performClick()
        Thread.sleep(500) // the persona is saved after 300 ms
        rule.waitForIdle()
        // Destroying the first instance before the second start shows that the state comes back
        // from storage, not from memory.
        first.destroy()

        val service = startService(intent).get()
        assertEquals(dragged, service.mainParams.let { it.x to it.y })
        assertEquals(ReviewType.NEGATIVE, service.selectedReviewType.value)
        // Opens the panel explicitly so the restored text and persona are rendered and can be
        // checked.
        service.transitionTo(GenerationState.EXPANDED_INPUT)
        rule.onNodeWithText("红色 XL").assertExists()
        rule.onNodeWithText("无人格（默认）").assertExists()
    }

    @Test
    fun aiSetUpWhileTheWindowIsOpenCountsWhenThePanelOpens() {
        val app = rule.activity.application
        runBlocking {
            // Before the service starts, no text model is selected and fast mode is on.
            SelectedModelStore(app).saveTextSelection(null)
            RunModeStorage(app).saveFastMode(true)
        }
        val service = startService(Intent(app, FloatingWindowService::class.java)).get()
        await { service.fastMode.value } // loaded last
        assertFalse(service.hasTextAiConfigured.value)
        runBlocking {
            val models = listOf(ProviderModel("text-1", false))
            // The provider is saved while the service is already running.
            ProviderStorage(app).saveProvider(Provider("c1", "Stub AI", ProviderType.OPENAI, "http://127.0.0.1:1/v1", "sk-test", models, false, true))
            SelectedModelStore(app).saveTextSelection(ProviderSelection("c1", "text-1"))
        }
        // Tapping the ball opens the panel, and the service then reports a text AI as configured
        // without being restarted.
        touch(windows(service).last(), MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_UP to 10f)
        await { service.hasTextAiConfigured.value }
        rule.onNodeWithText("未配置 AI，请先到设置页配置").assertDoesNotExist()
    }
}
