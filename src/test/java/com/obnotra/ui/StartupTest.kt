/*
 * Drives MainViewModel's startup flow end to end against local ConfigServerStub config servers
 * under Robolectric. Each test builds models whose configCache endpoints point at stub URLs. start
 * renders the dialog for each startupState phase, and await advances the main looper until a phase
 * is reached. DataStores are cleared before each test because notice acceptance, update records
 * and cached config persist across models. Without the clearing, that state would carry from one
 * test into the next. The tests cover the notice and announcement sequence, the update prompt and
 * its ignore path, signature checking of the fetched config, and per-line failure counting with
 * fallback.
 */
package com.obnotra.ui

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.AnnouncementState
import app.core.AnnouncementStore.announcementDataStore
import app.core.LoadingState
import app.core.NoticeState
import app.core.ReadyState
import app.core.StartupPhase
import app.core.UpdateCheckJob
import app.core.UpdatePrompt
import app.core.configCacheDataStore
import app.core.noticeAcceptDataStore
import com.obnotra.net.config.Endpoints
import com.obnotra.ui.announcement.AnnouncementDialog
import com.obnotra.ui.notice.NoticeDialog
import com.obnotra.ui.updateprompt.UpdatePromptDialog
import com.obnotra.version.updateDataStore
import java.io.File
import java.security.KeyPairGenerator
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ConfigServerStub

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is the config body every stub serves unless a test passes an edited copy. Tests swap
     * its "1.0.0" version string to advertise a different release.
     */
    private val baseConfig = File("stubs/host/config.json").readText()
    /**
     * Holds every stub started through server, so that stopServers can close them after the test.
     */
    private val servers = mutableListOf<ConfigServerStub>()

    @Before
    fun clearStores() = runBlocking {
        // Clearing these four stores makes every test start with no saved notice, announcement,
        // update or config state.
        for (store in listOf(app.noticeAcceptDataStore, app.announcementDataStore, app.updateDataStore, app.configCacheDataStore)) {
            store.edit { it.clear() }
        }
    }

    @After
    fun stopServers() {
        // Let the models' queued DataStore writes finish on this test's main looper: one left behind blocks the store.
        repeat(2) {
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
            servers.forEach { it.close() }
        }
    }

    private fun server(config: String = baseConfig, key: java.security.PrivateKey? = null) =
        (if (key == null) ConfigServerStub(config) else ConfigServerStub(config, key)).also { servers += it }

    /** A model whose config lines point at the given URLs, as the start points them at the stand-in. */
    private fun model(primary: String, fallback: String = "") = MainViewModel(app).apply {
        // Replaces the endpoints before any fetch, so every config request made by this model goes
        // to the given stubs.
        configCache.endpoints = Endpoints(3, primary, fallback)
    }

    /** Shows the startup dialogs the way AppRoot does, and starts the flow. */
    private fun start(model: MainViewModel): MainViewModel {
        compose.setContent {
            val scope = rememberCoroutineScope()
            // Collecting startupState makes each phase change recompose into the matching dialog;
            // phases without a dialog render nothing.
            when (val state = model.startupState.collectAsState().value) {
                is NoticeState -> NoticeDialog(onCancel = {}, onConfirm = { model.dismissNotice() })
                is UpdatePrompt -> UpdatePromptDialog(state.title, state.message, state.downloadUrl, onDownload = { model.skipUpdate() },
                    onIgnoreVersion = { scope.launch { UpdateCheckJob(model, state).runWithContinue() } }, onDismiss = { model.skipUpdate() })
                is AnnouncementState -> AnnouncementDialog(state.announcement, onConfirm = { model.completeStartup() })
                else -> {}
            }
        }
        // The flow is started only after the content is set, so every phase it emits is rendered
        // by the dialogs above.
        model.startStartupFlow()
        return model
    }

    /** Runs the main looper (the model's scope) until the condition holds. */
    private fun await(done: () -> Boolean) {
        // The deadline is ten seconds. The final assertTrue turns a timeout into a test failure
        // instead of a silent return.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idle runs the queued main-looper tasks, where the model's coroutines resume. The
            // short sleep gives background I/O, such as stub HTTP replies, time to arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun awaitState(model: MainViewModel, done: (StartupPhase) -> Boolean): StartupPhase {
        await { done(model.startupState.value) }
        return model.startupState.value
    }

    @Test
    fun noticeOnFirstStartThenUnreadAnnouncementOnceThenReady() {
        val url = server().url
        val first = start(model(url))
        awaitState(first) { it is NoticeState }
        // The confirm label carries a countdown and stays disabled until the compose clock passes
        // it. Advancing 11 000 ms clears the 10 s shown.
        compose.onNodeWithText("同意并继续 (10s)").assertIsNotEnabled()
        compose.mainClock.advanceTimeBy(11_000)
        compose.onNodeWithText("请勿将本应用用于", substring = true).performScrollTo()
        compose.onNodeWithText("同意并继续").performClick()
        // First install: the config is fetched at once and its unread announcement shown.
        awaitState(first) { it is AnnouncementState }
        compose.onNodeWithText("本地公告").assertExists()
        compose.onNodeWithText("知道了").performClick()
        awaitState(first) { it is ReadyState }
        // The announcement stays available as currentAnnouncement after it has been dismissed.
        assertEquals("本地公告", first.currentAnnouncement.value?.title)

        // The second model shares the same stores, so the accepted notice and the read
        // announcement are remembered and it goes straight to ReadyState.
        val second = model(url).apply { startStartupFlow() }
        assertEquals(ReadyState, awaitState(second) { it !is LoadingState })
    }

    @Test
    fun newerVersionIsPromptedAndIgnoringKeepsItAway() {
        val url = server(baseConfig.replace("\"1.0.0\"", "\"9.9.9\"")).url
        // Recording an accepted version code beforehand means the flow reaches ReadyState without
        // any notice being confirmed.
        runBlocking { MainViewModel(app).saveAcceptedVersionCode(2) }
        // The first start records the pending update in its background fetch; the next start prompts.
        val first = model(url).apply { startStartupFlow() }
        awaitState(first) { it is ReadyState }
        // The pending update is written in the background after ReadyState, so the test waits for
        // it before starting the next model.
        await { runBlocking { first.versionCheckStorage.getPendingUpdate() } != null }
        val second = start(model(url))
        val prompt = awaitState(second) { it is UpdatePrompt } as UpdatePrompt
        assertEquals("发现新版本 v9.9.9", prompt.title)
        compose.onNodeWithText("永久忽略此版本").performClick()
        awaitState(second) { it !is UpdatePrompt }
        // Ignoring the prompt stores the advertised version string itself.
        assertEquals("9.9.9", runBlocking { second.versionCheckStorage.getIgnoredVersion() })

        val third = model(url).apply { startStartupFlow() }
        // With 9.9.9 ignored, the third start settles on a phase other than UpdatePrompt.
        assertTrue(awaitState(third) { it !is LoadingState } !is UpdatePrompt)
        // A manual check also honours the ignored version: it produces no prompt and reports the
        // toast text checked below.
        third.checkForUpdates()
        await { !third.isCheckingUpdate.value }
        assertNull(third.manualUpdatePrompt.value)
        assertEquals("当前已是最新版本", third.updateCheckToast.value)
    }

    @Test
    fun configSignedWithAnotherKeyFailsItsLine() = runBlocking {
        // A fresh 2048-bit RSA key, unrelated to anything the app knows, signs this stub's config.
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        val url = server(key = otherKey).url
        val model = model(url)
        // A config that fails verification yields null and counts as one failure on that line.
        assertNull(model.configFetcher.loadRemoteConfig())
        assertEquals(1, model.configCache.getLineHealth(url).failCount)
        // After removeLineHealth the line reads back with a zero failCount.
        model.configCache.removeLineHealth(url)
        assertEquals(0, model.configCache.getLineHealth(url).failCount)
    }

    @Test
    fun failingPrimaryFallsBackAndIsSkippedAfterTwoFailures() = runBlocking {
        // A stub closed at once leaves a URL whose connections are refused. The failing stub
        // answers with server errors, hence the label 500.
        val down = server().apply { close() }.url
        val failing = server().apply { failing = true }
        val fallback = server(baseConfig.replace("\"1.0.0\"", "\"1.2.0\""))
        for ((primary, label) in listOf(down to "refused", failing.url to "500")) {
            val model = model(primary, fallback.url)
            // Both loads fall back to the fallback line, which serves 1.2.0. After the second
            // primary failure, the primary's disabledUntil lies in the future.
            repeat(2) { assertEquals(label, "1.2.0", model.configFetcher.loadRemoteConfig()?.version?.latest) }
            assertTrue(label, model.configCache.getLineHealth(primary).disabledUntil > System.currentTimeMillis())
        }
        // Records the hit count before a fresh model loads through the now-disabled primary.
        val hits = failing.hits
        assertEquals("1.2.0", model(failing.url, fallback.url).configFetcher.loadRemoteConfig()?.version?.latest)
        // No new hit means the disabled primary is skipped outright, even by a new model, because
        // its line health outlives the model that recorded it.
        assertEquals(hits, failing.hits)
    }
}
