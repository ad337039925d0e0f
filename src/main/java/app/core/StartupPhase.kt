/*
 * Startup phases form a sealed hierarchy: three singleton objects plus two data classes that carry
 * an announcement or update details.
 */
package app.core

import com.obnotra.net.config.Announcement

/**
 * 启动流程的阶段；AppRoot 按具体类型切换界面。
 */
sealed interface StartupPhase {
    data object Loading : StartupPhase
    data object Notice : StartupPhase
    data object Ready : StartupPhase
}

/**
 * These aliases let code name the objects without the StartupPhase prefix.
 */
typealias LoadingState = StartupPhase.Loading
typealias NoticeState = StartupPhase.Notice
typealias ReadyState = StartupPhase.Ready

data class AnnouncementState(val announcement: Announcement) : StartupPhase

/**
 * 更新提示：启动时来自上次后台拉取记录的待更新版本，或来自"关于"里的手动检查。
 */
data class UpdatePrompt(val latest: String, val downloadUrl: String, val changelog: String) : StartupPhase {
    val version: String get() = latest
    /**
     * With latest "2.1", the title ends in "v2.1".
     */
    val title: String get() = "发现新版本 v$latest"
    val message: String get() = changelog
}
