/*
 * Holds the main screen's state in flows and drives the startup sequence within the model's scope.
 * The phase leaves LoadingState for an update prompt when UpdatePreferences holds a pending
 * update. Otherwise, an unread cached announcement is shown; failing both, StartupCoordinator's
 * announcement check runs. Completing an announcement marks it read before moving on. Manual
 * update checks, announcement refresh, the notice's accepted version in DataStore and the
 * AI-configured check read and write the same flows.
 */
package com.obnotra.ui

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnnouncementCache
import app.core.AnnouncementState
import app.core.ApiClient
import app.core.CheckUpdateCoroutine
import app.core.LoadingState
import app.core.RemoteConfigLoader
import app.core.SelectedModelStore
import app.core.SignatureVerifier
import app.core.StartupCoordinator
import app.core.StartupPhase
import app.core.StartupVersionCheck
import app.core.UpdatePrompt
import app.core.backgroundConfigFetch
import app.core.noticeAcceptDataStore
import com.obnotra.net.config.Announcement
import com.obnotra.net.config.RemoteConfig
import com.obnotra.storage.config.ConfigCache
import com.obnotra.storage.provider.ProviderStorage
import com.obnotra.version.UpdatePreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * 主界面状态：启动流程（须知 → 更新提示 → 公告 → 就绪）、公告、手动检查更新。
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val context: Context get() = getApplication()
    /**
     * Lets JSON carrying fields this model does not declare still decode instead of failing.
     */
    val json = Json { ignoreUnknownKeys = true }
    val announcementCache = AnnouncementCache(application)
    val versionCheckStorage = UpdatePreferences(application)
    // ConfigCache reads its line health when built, so it is built on the first fetch.
    val configCache by lazy { ConfigCache(application) }
    val configFetcher by lazy {
        RemoteConfigLoader(application, ApiClient(OkHttpClient()), configCache, SignatureVerifier(application))
    }

    val _startupState = MutableStateFlow<StartupPhase>(LoadingState)
    val startupState: StateFlow<StartupPhase> = _startupState
    val _currentAnnouncement = MutableStateFlow<Announcement?>(null)
    val currentAnnouncement: StateFlow<Announcement?> = _currentAnnouncement
    val _manualUpdatePrompt = MutableStateFlow<UpdatePrompt?>(null)
    val manualUpdatePrompt: StateFlow<UpdatePrompt?> = _manualUpdatePrompt
    val _updateCheckToast = MutableStateFlow<String?>(null)
    val updateCheckToast: StateFlow<String?> = _updateCheckToast
    val _isCheckingUpdate = MutableStateFlow(false)
    val isCheckingUpdate: StateFlow<Boolean> = _isCheckingUpdate
    val _activeConfig = MutableStateFlow<RemoteConfig?>(null)
    val navigationEvents = MutableSharedFlow<String>()
    val reauthRequest = MutableStateFlow(false)
    val _aiConfigured = MutableStateFlow(false)
    val aiConfigured: StateFlow<Boolean> = _aiConfigured
    private var startupJob: Job? = null

    /** AppRoot calls this on every composition start; the flow runs once per model. */
    fun startStartupFlow() {
        // startupJob is never reset, so the flow does not run again for this model even after it
        // ends.
        if (startupJob != null) return
        startupJob = viewModelScope.launch { StartupCoordinator(this@MainViewModel).checkAcceptedVersion() }
    }

    fun dismissNotice() {
        // StartupVersionCheck, built with this model, is itself the coroutine body.
        viewModelScope.launch(block = StartupVersionCheck(this))
    }

    /** "仅跳过本次"：待提示的更新保留，下次启动仍会提示。 */
    fun skipUpdate() {
        viewModelScope.launch { continueAfterUpdatePrompt() }
    }

    fun completeStartup() {
        viewModelScope.launch {
            (_startupState.value as? AnnouncementState)?.let { announcementCache.markRead(it.announcement.id) }
            StartupCoordinator(this@MainViewModel).checkAnnouncement()
        }
    }

    fun checkForUpdates() {
        // A repeat tap during a check returns at once; the flag goes true before launching, so
        // even an immediate second call sees it.
        if (_isCheckingUpdate.value) return
        _isCheckingUpdate.value = true
        viewModelScope.launch { CheckUpdateCoroutine(this@MainViewModel).run() }
    }

    suspend fun refreshAnnouncement(context: Context) {
        // The fetch runs first so a new announcement can arrive; the toast appears only if neither
        // memory nor the disk cache has one.
        backgroundConfigFetch()
        if (!ensureAnnouncementForReview()) {
            Toast.makeText(context, "暂无公告，请连接网络后重试", Toast.LENGTH_LONG).show()
        }
    }

    /** 当前公告为空时取磁盘缓存。 */
    suspend fun ensureAnnouncementForReview(): Boolean {
        // A value already in memory is kept; only null falls back to the cache, which may itself
        // give null.
        _currentAnnouncement.value = _currentAnnouncement.value ?: announcementCache.load()
        return _currentAnnouncement.value != null
    }

    fun clearManualUpdatePrompt() {
        _manualUpdatePrompt.value = null
    }

    fun clearUpdateCheckToast() {
        _updateCheckToast.value = null
    }

    fun consumeReauthRequest() {
        reauthRequest.value = false
    }

    /** The model keeps no history UI state: HistoryScreen holds its own. */
    fun clearHistoryUiState() {
    }

    /**
     * -1 when no version has been accepted yet, as after a fresh install.
     */
    suspend fun loadAcceptedVersionCode(): Int = context.noticeAcceptDataStore.data.first()[ACCEPTED_VERSION_KEY] ?: -1

    suspend fun saveAcceptedVersionCode(code: Int) {
        context.noticeAcceptDataStore.edit { it[ACCEPTED_VERSION_KEY] = code }
    }

    /** 首次安装没有上次拉取留下的记录：先拉取一次，再按记录继续。 */
    suspend fun fetchConfigForFirstInstall() {
        backgroundConfigFetch()
        resumeFromPendingState()
    }

    suspend fun resumeFromPendingState() {
        val pending = versionCheckStorage.getPendingUpdate()
        // A pending update takes priority: its prompt is shown, and announcements wait until
        // continueAfterUpdatePrompt runs, as skipUpdate does.
        if (pending != null) {
            _startupState.value = UpdatePrompt(latest = pending.latest, downloadUrl = pending.downloadUrl, changelog = pending.changelog)
        } else {
            continueAfterUpdatePrompt()
        }
    }

    suspend fun continueAfterUpdatePrompt() {
        val pending = announcementCache.getPendingAnnouncement()
        // An announcement already read is skipped, and startup goes on to StartupCoordinator's
        // check.
        if (pending != null && !announcementCache.isAnnouncementRead(pending.id)) {
            _startupState.value = AnnouncementState(pending)
        } else {
            StartupCoordinator(this).checkAnnouncement()
        }
    }

    fun startBackgroundConfigFetch() {
        viewModelScope.launch { backgroundConfigFetch() }
    }

    /** The text AI counts as configured when its selected provider has an API key and the model. */
    suspend fun checkAiConfigured() {
        val selection = SelectedModelStore(context).loadTextSelection()
        // No saved selection, or a provider id not found in storage, leaves provider null and the
        // flag false.
        val provider = selection?.let { ProviderStorage(context).getProvider(it.providerId) }
        // selection is non-null here because provider can only be non-null when it is. A provider
        // with a key but without the selected modelId still counts as unconfigured.
        _aiConfigured.value = provider != null && provider.apiKey.isNotBlank() &&
            provider.models.any { it.modelId == selection.modelId }
    }

    /** 最新版本非空、未被忽略，且按数字逐段比较新于已安装版本。 */
    fun isUpdateAvailable(config: RemoteConfig, ignoredVersion: String): Boolean {
        val latest = config.version.latest
        // A null versionName becomes an empty string, which compares as version 0.
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        return latest.isNotBlank() && latest != ignoredVersion && compareVersions(latest, installed) > 0
    }

    private fun compareVersions(a: String, b: String): Int {
        // Parts that are not whole numbers count as 0: "1.2-beta" splits into "1" and "2-beta" and
        // compares as 1.0.
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        // Missing parts count as 0, so 1.2 and 1.2.0 are equal. 1.10 beats 1.9 because 10 is
        // compared with 9 as a number.
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

    companion object {
        private val ACCEPTED_VERSION_KEY = intPreferencesKey("accepted_version_code")
    }
}
