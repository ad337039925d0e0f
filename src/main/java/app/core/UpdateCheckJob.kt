/*
 * Dismisses an offered update. Both paths ignore updateInfo.version, clear the stored update and
 * show the same toast. The manual path also clears the manual prompt, and the other resumes via
 * continueAfterUpdatePrompt.
 */
package app.core

import com.obnotra.ui.MainViewModel

class UpdateCheckJob(private val mainModel: MainViewModel, private val updateInfo: UpdatePrompt) {
    suspend fun runWithManualPrompt() {
        mainModel.versionCheckStorage.apply {
            setIgnoredVersion(updateInfo.version)
            clearStoredUpdate()
        }
        mainModel._manualUpdatePrompt.value = null
        mainModel._updateCheckToast.value = "在'关于'里面也有版本检测"
    }

    suspend fun runWithContinue() {
        mainModel.versionCheckStorage.apply {
            setIgnoredVersion(updateInfo.version)
            clearStoredUpdate()
        }
        mainModel._updateCheckToast.value = "在'关于'里面也有版本检测"
        mainModel.continueAfterUpdatePrompt()
    }
}
