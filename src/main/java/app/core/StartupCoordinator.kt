package app.core

import com.obnotra.ui.MainViewModel

class StartupCoordinator(private val model: MainViewModel) {

    suspend fun checkAcceptedVersion() {
        val acceptedVersionCode = model.loadAcceptedVersionCode()
        // Any accepted version code other than 2 sends startup to the Notice phase. Only 2 resumes
        // from the pending state.
        if (acceptedVersionCode != 2) {
            model._startupState.value = StartupPhase.Notice
        } else {
            model.resumeFromPendingState()
        }
    }

    suspend fun checkAnnouncement() {
        // The cache loads before Ready is set, and the background fetch starts only after that.
        model.announcementCache.load()
        model._startupState.value = StartupPhase.Ready
        model.startBackgroundConfigFetch()
    }

    suspend fun checkUpdatePrompt() {
        model.continueAfterUpdatePrompt()
    }

    suspend fun checkAiConfig() {
        model.checkAiConfigured()
    }
}
