package com.obnotra.ui.settings

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import app.core.ProviderSelection
import app.core.RunModeStorage
import app.core.SelectedModelStore
import app.core.modelSelectionDataStore
import app.core.providersDataStore
import app.core.settingsDataStore
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.ProviderType
import com.obnotra.storage.provider.ProviderStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AiServiceStub

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule
    val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val stub = AiServiceStub("sk-test", listOf("chat-a", "chat-b", "vision-c", "vision-d", "text-embedding-x"))
    private var generation by mutableIntStateOf(0)
    private var shown by mutableStateOf(true)

    init {
        runBlocking {
            listOf(app.providersDataStore, app.modelSelectionDataStore, app.settingsDataStore).forEach { it.edit { p -> p.clear() } }
        }
    }

    @After
    fun close() = stub.close()

    private fun custom(key: String, vararg models: ProviderModel) = runBlocking {
        ProviderStorage(app).saveProvider(Provider("c1", "Stub AI", ProviderType.OPENAI, stub.baseUrl, key, models.toList(), false, true))
    }

    /**
     * Hosts [screen] with its own view-model store; reopen() disposes it and hosts it again with a new view-model, while
     * [shown] takes it away and brings it back with the same one, as navigation does.
     */
    private fun host(screen: @Composable () -> Unit) = rule.setContent {
        key(generation) {
            val owner = remember {
                object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
                    override val viewModelStore = ViewModelStore()
                    override val defaultViewModelProviderFactory = ViewModelProvider.AndroidViewModelFactory(app)
                }
            }
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { if (shown) screen() }
        }
    }

    private fun reopen() { generation++ }

    // Robolectric's waitUntil counts virtual time: each check also lets real time pass for the IO and HTTP work.
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(20_000) { Thread.sleep(20); condition() }

    /** The view-model's DataStore writes resume on the main looper, so it runs between reads. */
    private fun <T> waitForStored(expected: T, read: suspend () -> T) =
        waitFor { shadowOf(Looper.getMainLooper()).idle(); runBlocking { read() } == expected }

    private fun waitForText(text: String, substring: Boolean = true) =
        waitFor { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun addsCustomProviderFetchesAndChoosesModelsKeptAfterReopening() {
        host { AiProviderSettingsScreen(onNavigateBack = {}) }
        rule.onNodeWithContentDescription("添加服务商").performClick()
        rule.onNodeWithText("名称").performTextInput("Stub AI")
        rule.onNodeWithText("Base URL").performTextInput(stub.baseUrl + "/")
        rule.onNodeWithText("模型 ID").performTextInput("chat-a")
        rule.onNodeWithText("API Key").performTextInput("sk-test")
        rule.onNodeWithText("保存").performClick()
        waitForText("Stub AI")

        rule.onAllNodesWithText("拉取模型")[0].performClick()
        waitForText("拉取成功，共 4 个可用模型")
        rule.onNodeWithText("vision-c").performClick()
        rule.onNodeWithText("使用所选模型").performClick()
        waitForText("· vision-c")

        reopen()
        waitForText("Stub AI")
        rule.onNodeWithText("· chat-a").assertExists()
        rule.onNodeWithText("· vision-c").assertExists()
        val stored = runBlocking { ProviderStorage(app).getProviders()[0] }
        assertEquals(listOf(stub.baseUrl, "sk-test"), listOf(stored.baseUrl, stored.apiKey))
    }

    @Test
    fun testsConnectionWithRightAndWrongKey() {
        custom("sk-test", ProviderModel("chat-b", false))
        host { AiProviderSettingsScreen(onNavigateBack = {}) }
        waitForText("Stub AI")
        rule.onAllNodesWithText("测试连接")[0].performClick()
        waitForText("连接成功（耗时")
        assertEquals("\"chat-b\"", stub.requests.single()["model"].toString())

        rule.onAllNodesWithText("编辑")[0].performClick()
        rule.onNodeWithText("API Key").performTextClearance()
        rule.onNodeWithText("API Key").performTextInput("sk-wrong")
        rule.onNodeWithText("保存").performClick()
        // The card holds the saved provider once saving ends and its progress indicator goes. The store is read only
        // then: a read while DataStore replaces its file can find none, and loadStore then writes an empty store.
        waitFor { rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
        waitForStored("sk-wrong") { ProviderStorage(app).getProvider("c1")?.apiKey }
        rule.onAllNodesWithText("测试连接")[0].performClick()
        waitForText("连接失败：API Key 无效或无权限，请检查配置")
    }

    @Test
    fun emptyKeyGivesItsMessageWithoutARequest() {
        custom("", ProviderModel("chat-a", false))
        host { AiProviderSettingsScreen(onNavigateBack = {}) }
        waitForText("Stub AI")
        rule.onAllNodesWithText("测试连接")[0].performClick()
        waitForText("请先填写 API Key")
        rule.onAllNodesWithText("拉取模型")[0].performClick()
        rule.waitForIdle()
        assertTrue(stub.requests.isEmpty())
    }

    @Test
    fun settingsKeepModelChoiceFastModeAndHistoryLimit() {
        custom("sk-test", ProviderModel("chat-a", false), ProviderModel("vision-c", true), ProviderModel("vision-d", true))
        host { SettingsScreen(onNavigateBack = {}, onNavigateToAiProviderSettings = {}, onNavigateToAbout = {}) }
        rule.onNodeWithText("写评模型").performClick()
        waitForText("Stub AI / chat-a（仅写评）")
        rule.onNodeWithText("Stub AI / chat-a（仅写评）").performClick()
        waitForText("Stub AI / vision-c")
        rule.onNodeWithText("识图模型").performClick()
        rule.onNodeWithText("Stub AI / vision-d（识图+写评）").performClick()
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("历史记录上限（1-200）").performTextClearance()
        rule.onNodeWithText("历史记录上限（1-200）").performTextInput("500")
        rule.onNodeWithText("保存").performClick()

        val store = SelectedModelStore(app)
        val kept = listOf(ProviderSelection("c1", "chat-a"), ProviderSelection("c1", "vision-d"), true, 200)
        // Read as ReviewOrchestrator and the floating window read them.
        waitForStored(kept) {
            listOf(store.loadTextSelection(), store.loadVisionSelection(), RunModeStorage(app).loadFastMode(),
                app.settingsDataStore.data.first()[intPreferencesKey("history_limit")])
        }
        reopen()
        waitForText("Stub AI / vision-d")
        rule.onNodeWithText("Stub AI / chat-a").assertExists()
        // The new view-model loads the history limit after the selections.
        waitForText("200", substring = false)
        rule.onNodeWithText("200").assertExists()
    }

    @Test
    fun settingsShownAgainShowWhatWasStoredMeanwhile() {
        custom("sk-test", ProviderModel("chat-a", false))
        host { SettingsScreen(onNavigateBack = {}, onNavigateToAiProviderSettings = {}, onNavigateToAbout = {}) }
        rule.onNodeWithText("写评模型").performClick()
        waitForText("Stub AI / chat-a（仅写评）")
        shown = false
        rule.waitForIdle()
        custom("sk-test", ProviderModel("chat-a", false), ProviderModel("chat-b", false))
        runBlocking { SelectedModelStore(app).saveTextSelection(ProviderSelection("c1", "chat-a")) }
        shown = true
        waitForText("Stub AI / chat-a", substring = false)
        rule.onNodeWithText("写评模型").performClick()
        waitForText("Stub AI / chat-b（仅写评）")
    }
}
