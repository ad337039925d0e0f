/*
 * Runs one of two suspend bodies picked by the constructor used. With a MainViewModel it reads the
 * stored accepted version code, stores 2 in its place, then either fetches first-install config or
 * resumes pending state. With a SettingsViewModel it edits the settings data store through
 * PreferenceUpdate with the given limit.
 */
package app.core

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import com.obnotra.ui.MainViewModel
import com.obnotra.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

// Version gate: read accepted version code, write 2, route to first-install or pending state.
// Second branch: writes the given value into the settings data store.
class StartupVersionCheck : suspend (CoroutineScope) -> Unit {
    private val branch: Int
    private val model: AndroidViewModel
    /**
     * Only the settings constructor sets a real value here; branch 0 never reads it.
     */
    private val historyLimit: Int

    constructor(model: MainViewModel) {
        this.branch = 0
        this.model = model
        this.historyLimit = 0
    }

    constructor(historyLimit: Int, model: SettingsViewModel) {
        this.branch = 1
        this.model = model
        this.historyLimit = historyLimit
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> {
                val vm = model as MainViewModel
                val accepted = vm.loadAcceptedVersionCode()
                vm.saveAcceptedVersionCode(2)
                // A load result of -1 means no code was stored before the write above, so the
                // first-install path runs.
                if (accepted == -1) {
                    vm.fetchConfigForFirstInstall()
                } else {
                    vm.resumeFromPendingState()
                }
            }
            else -> {
                val vm = model as SettingsViewModel
                val context = vm.context
                val dataStore = context.settingsDataStore
                dataStore.edit(PreferenceUpdate(historyLimit))
            }
        }
    }
}
