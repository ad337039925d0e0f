/*
 * Loads the remote config and publishes it as the active config. It then records or clears a
 * pending update based on the version check. It also publishes the announcement, caches its JSON
 * and marks it pending when unread. Exceptions are logged rather than rethrown.
 */
package app.core

import com.obnotra.net.config.Announcement
import com.obnotra.ui.MainViewModel

/**
 * 后台非阻塞拉取配置：更新当前配置、版本信息和公告
 */
suspend fun MainViewModel.backgroundConfigFetch() {
    try {
        // A null result returns early, leaving the active config and stored update state
        // untouched.
        val remoteConfig = configFetcher.loadRemoteConfig() ?: return
        _activeConfig.value = remoteConfig

        // 检测新版本
        val ignoredVersion = versionCheckStorage.getIgnoredVersion()
        if (isUpdateAvailable(remoteConfig, ignoredVersion)) {
            versionCheckStorage.savePendingUpdate(
                remoteConfig.version.latest,
                remoteConfig.version.downloadUrl,
                remoteConfig.version.changelog
            )
            AppLogger.debug(
                "MainViewModel",
                "后台拉取：检测到新版本 ${remoteConfig.version.latest}，已记录 pendingUpdate"
            )
        } else {
            // Clearing here drops an update that an earlier fetch stored but that no longer
            // qualifies.
            versionCheckStorage.clearStoredUpdate()
            AppLogger.debug("MainViewModel", "后台拉取：当前已是最新版本或已忽略，清除 pendingUpdate")
        }

        // 检测未读公告
        val announcement = remoteConfig.announcement
        _currentAnnouncement.value = announcement

        // 写磁盘缓存，写入失败不影响后续流程
        val announcementJson = json.encodeToString(Announcement.serializer(), announcement)
        // Only the cache write is guarded here; an encoding failure on the line above goes to the
        // outer catch.
        runCatching { announcementCache.save(announcementJson) }

        if (!announcementCache.isAnnouncementRead(announcement.id)) {
            announcementCache.savePendingAnnouncement(announcementJson)
            AppLogger.debug(
                "MainViewModel",
                "后台拉取：检测到未读公告 ${announcement.id}，已记录 pendingAnnouncement"
            )
        }
    } catch (e: Exception) {
        AppLogger.log(
            LogLevel.ERROR,
            "MainViewModel",
            "后台非阻塞拉取配置失败: ${e.message}",
            e
        )
    }
}
