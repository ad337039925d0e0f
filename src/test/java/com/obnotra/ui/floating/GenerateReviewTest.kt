/*
 * Runs the floating service's review generation against AiServiceStub, a local model server.
 * Capture is shadowed by ScreenStandIn, so a solid-colour bitmap serves as the screenshot. Each
 * test saves one provider with vision-1 and text-1 selected, starts the service with consent
 * extras and opens the input panel, then clicks start and waits on state. Assertions read the
 * stub's recorded request bodies, the service's state flows, the UI text and the history
 * database's row count. The cases cover the normal two-call run and one-call fast mode, and
 * failures from a wrong key, an all-black capture and a stopped projection. They also cover
 * cancelling, overlapping regenerations and the persona prompt.
 */
package com.obnotra.ui.floating

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.core.ErrorType
import app.core.GenerationState
import app.core.ProviderSelection
import app.core.RunModeStorage
import app.core.SelectedModelStore
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.ProviderType
import com.obnotra.storage.history.HistoryDatabase
import com.obnotra.storage.provider.ProviderStorage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import stubs.AiServiceStub
import stubs.ScreenStandIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScreenStandIn.ProjectionManager::class, ScreenStandIn.Projection::class, ScreenStandIn.Screen::class, ScreenStandIn.Reader::class])
class GenerateReviewTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * The stub accepts the key sk-test and serves these two model ids; the wrong-key test shows
     * that another key fails.
     */
    private val stub = AiServiceStub("sk-test", listOf("vision-1", "text-1"))

    @After
    fun stopStub() = stub.close()

    /** A provider at the stand-in with a vision and a text model chosen, a red screen, the service started with consent. */
    private fun startService(key: String = "sk-test", fast: Boolean = false, screen: Int = Color.RED): FloatingWindowService {
        val app = rule.activity.application
        runBlocking {
            val models = listOf(ProviderModel("vision-1", true), ProviderModel("text-1", false))
            ProviderStorage(app).saveProvider(Provider("c1", "Stub AI", ProviderType.OPENAI, stub.baseUrl, key, models, false, true))
            SelectedModelStore(app).saveVisionSelection(ProviderSelection("c1", "vision-1"))
            SelectedModelStore(app).saveTextSelection(ProviderSelection("c1", "text-1"))
            RunModeStorage(app).saveFastMode(fast)
        }
        // A 40 by 30 bitmap filled with one colour is what each capture returns.
        ScreenStandIn.picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(screen) }
        ShadowSettings.setCanDrawOverlays(true)
        val intent = Intent(app, FloatingWindowService::class.java)
            .putExtra("extra_screen_capture_result_code", Activity.RESULT_OK)
            .putExtra("extra_screen_capture_data", Intent())
        val service = Robolectric.buildService(FloatingWindowService::class.java, intent).create().startCommand(0, 1).get()
        // Waits until the saved text selection has loaded, then opens the input panel directly.
        waitFor { service.hasTextAiConfigured.value }
        service.transitionTo(GenerationState.EXPANDED_INPUT)
        return service
    }

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 20 s; check throws if the condition still fails after that.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun start(service: FloatingWindowService, until: GenerationState) {
        rule.onNodeWithText("开始评价").performClick()
        waitFor { service.state.value == until }
    }

    /** Records the attempt adds to those from before (the database outlives a test). */
    private fun recordsAdded(service: FloatingWindowService, before: Int): Int {
        val dao = HistoryDatabase.getInstance(service).historyDao()
        waitFor { runBlocking { dao.getCount() } > before }
        // The short pause lets any further record written late show up, so the difference counts
        // every added row.
        Thread.sleep(200)
        return runBlocking { dao.getCount() } - before
    }

    private fun records(service: FloatingWindowService) = runBlocking { HistoryDatabase.getInstance(service).historyDao().getCount() }

    /**
     * Extracts the data URL of the image part from a recorded request body. The image part is the
     * second content item of the first message.
     */
    private fun imageUrl(request: Int) = stub.requests[request]["messages"]!!.jsonArray[0].jsonObject["content"]!!.jsonArray[1]
        .jsonObject["image_url"]!!.jsonObject["url"]!!.jsonPrimitive.content

    @Test
    fun normalRunRecognisesTheScreenshotThenWritesAndRegenerates() {
        val service = startService()
        val before = records(service)
        start(service, GenerationState.RESULT)
        val bounds = service.windowManager.currentWindowMetrics.bounds
        // A normal run makes exactly two calls: the vision model first, then the text model.
        assertEquals(2, stub.requests.size)
        assertTrue(imageUrl(0).startsWith("data:image/jpeg;base64,"))
        // The recognised image size equals the window bounds, and the red screen's average colour
        // has a hex value starting with f.
        assertTrue(service._lastSummary.value, service._lastSummary.value.startsWith("vision-1 的回答：图片 ${bounds.width()}x${bounds.height()}，平均颜色 #f"))
        val review = service.generatedContent.value
        // the text model is asked with the prompt asset filled with what the vision call recognised
        assertTrue(review, review.startsWith("text-1 的回答：") && review.contains("平均颜色 #f"))
        rule.onNodeWithText(review).assertExists()
        // One run adds exactly one history record.
        assertEquals(1, recordsAdded(service, before))

        rule.onNodeWithText("复制").performClick()
        assertEquals(review, service.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        // Regenerating reuses the recognised summary: it makes only one more call, and that call
        // goes to text-1.
        rule.onNodeWithText("重生成").performClick()
        waitFor { stub.requests.size == 3 && service.state.value == GenerationState.RESULT }
        assertEquals("text-1", stub.requests[2]["model"]!!.jsonPrimitive.content)
    }

    @Test
    fun fastModeWritesWithOneVisionCall() {
        val service = startService(fast = true)
        start(service, GenerationState.RESULT)
        // Fast mode sends a single request, to the vision model, and the review comes from that
        // answer.
        assertEquals(1, stub.requests.size)
        assertTrue(service.generatedContent.value, service.generatedContent.value.startsWith("vision-1 的回答：图片 "))
        rule.onNodeWithText("重生成").performClick()
        waitFor { stub.requests.size == 2 && service.state.value == GenerationState.RESULT }
        // The regenerate request carries the same image data URL as the first.
        assertEquals(imageUrl(0), imageUrl(1))
    }

    @Test
    fun serviceErrorShowsTheMessageInTheErrorPanelAndIsRecorded() {
        val service = startService(key = "sk-wrong")
        val before = records(service)
        // The wrong key makes the first call fail, and the message names the vision AI.
        start(service, GenerationState.ERROR)
        assertEquals(ErrorType.GENERATION_FAILED, service.errorType.value)
        rule.onNodeWithText("识图 AI 调用失败：API Key 无效或无权限，请检查配置").assertExists()
        // Failed runs are also written to history.
        assertEquals(1, recordsAdded(service, before))
    }

    @Test
    fun allBlackScreenIsRejectedBeforeAnyCall() {
        val service = startService(screen = Color.BLACK)
        start(service, GenerationState.ERROR)
        // An all-black capture is treated as a failed screenshot, and no request reaches the stub.
        rule.onNodeWithText("截图失败，请检查截图权限").assertExists()
        assertEquals(0, stub.requests.size)
    }

    @Test
    fun cancelStopsTheCalls() {
        // Each stub reply is held for 3 s, so the cancel lands while the vision call is still in
        // flight.
        stub.delayMillis = 3000
        val service = startService()
        val before = records(service)
        rule.onNodeWithText("开始评价").performClick()
        waitFor { stub.requests.size == 1 }
        rule.onNodeWithText("取消").performClick()
        waitFor { service.state.value == GenerationState.EXPANDED_INPUT }
        // Waits past the held reply and runs the looper, giving a late answer time to reach the
        // service before the checks.
        Thread.sleep(3500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, stub.requests.size)
        assertEquals(GenerationState.EXPANDED_INPUT, service.state.value)
        // A cancelled run adds no history record.
        assertEquals(before, records(service))
    }

    @Test
    fun aRegenerateStartedWhileAnotherAwaitsItsModelKeepsItsTimer() {
        val service = startService(fast = true)
        start(service, GenerationState.RESULT)
        // The first regenerate's reply is held 1 s; the delay is raised to 5 s before the second
        // request arrives.
        stub.delayMillis = 1000
        rule.onNodeWithText("重生成").performClick()
        waitFor { stub.requests.size == 2 }
        stub.delayMillis = 5000
        service.regenerate()
        waitFor { stub.requests.size == 3 }
        // the older request gets its answer and ends while the newer one still waits
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        val elapsed = service.generatingElapsedSeconds.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The elapsed-seconds counter keeps rising after the older request ended, so that ending
        // did not stop the newer run's timer.
        assertTrue(service.generatingElapsedSeconds.value > elapsed)
        waitFor { service.state.value == GenerationState.RESULT }
    }

    @Test
    fun chosenPersonaReachesTheTextModel() {
        val service = startService()
        rule.onNodeWithText("无人格（默认）").performClick()
        rule.onNodeWithText("务实买家").performClick()
        start(service, GenerationState.RESULT)
        // The chosen persona's wording appears in the second request, the one sent to the text
        // model.
        assertTrue(stub.requests[1].toString().contains("以务实买家的口吻来写"))
        // The selection is stored as the persona's id.
        assertEquals("practical", runBlocking { service.personaStorage.getSelectedPersonaId() })
    }

    @Test
    fun projectionStoppedBySystemAsksForReauthorisation() {
        val service = startService()
        // Stopping the projection directly makes the screenshot manager drop it. The next start
        // then fails with SCREEN_CAPTURE_REVOKED and offers reauthorisation.
        service.screenshotManager.projection!!.stop()
        waitFor { service.screenshotManager.projection == null }
        start(service, GenerationState.ERROR)
        assertEquals(ErrorType.SCREEN_CAPTURE_REVOKED, service.errorType.value)
        rule.onNodeWithText("去重新授权").assertExists()
    }
}
