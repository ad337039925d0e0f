package app.core

import com.obnotra.net.config.Announcement
import com.obnotra.ui.MainViewModel

/**
 * Body of `MainViewModel.checkUpdate()`: fetches the remote config, publishes it as the
 * active config together with its announcement, caches the announcement, then shows the
 * manual update prompt or a toast. `isCheckingUpdate` is reset to `false` on every exit.
 */
class CheckUpdateCoroutine(
    private val viewModel: MainViewModel,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        try {
            // A null result is the fetch-failure path: the toast is set and nothing is published
            // or cached.
            val fetchedConfig = viewModel.configFetcher.loadRemoteConfig()

            if (fetchedConfig == null) {
                viewModel._updateCheckToast.value = "网络异常，请稍后重试"
                return
            }

            // 记录当前生效的远程配置
            viewModel._activeConfig.value = fetchedConfig

            // 公告从远程配置直通写入当前公告
            viewModel._currentAnnouncement.value = fetchedConfig.announcement
            // 公告缓存：写入失败时忽略，继续检查更新
            try {
                // Caching runs after both values are published, so an encode or save failure never
                // withholds the new announcement.
                viewModel.announcementCache.save(
                    viewModel.json.encodeToString(Announcement.serializer(), fetchedConfig.announcement),
                )
            } catch (e: Throwable) {
            }

            // 手动更新：有更新时弹出更新提示，否则只提示"当前已是最新版本"
            val ignoredVersion = viewModel.versionCheckStorage.getIgnoredVersion()
            if (viewModel.isUpdateAvailable(fetchedConfig, ignoredVersion)) {
                val version = fetchedConfig.version
                viewModel._manualUpdatePrompt.value =
                    UpdatePrompt(latest = version.latest, downloadUrl = version.downloadUrl, changelog = version.changelog)
            } else {
                viewModel._updateCheckToast.value = "当前已是最新版本"
            }
        } catch (e: Exception) {
            // This catch covers fetching and the prompt step; values already published are kept
            // and only the toast reports the failure.
            AppLogger.log(LogLevel.ERROR, "MainViewModel", "checkUpdate 异常: ${e.message}", e)
            viewModel._updateCheckToast.value = "网络异常，请稍后重试"
        } finally {
            // Also runs on the early null-config return, so the flag never stays set.
            viewModel._isCheckingUpdate.value = false
        }
    }
}
