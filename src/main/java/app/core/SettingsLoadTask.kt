/*
 * Runs settings view model loads in sequence, either providers only or providers followed by
 * models, history limit and fast mode, and clears history through the dao.
 */
package app.core

import com.obnotra.ui.settings.SettingsViewModel

class SettingsLoadTask(private val viewModel: SettingsViewModel) {

    suspend fun loadProvidersOnly() {
        viewModel.loadProviders()
    }

    suspend fun loadAll() {
        viewModel.loadProviders()
        viewModel.loadSelectedModels()
        viewModel.loadHistoryLimit()
        viewModel.loadFastMode()
    }

    suspend fun clearHistory() {
        viewModel.historyDao.clearAll()
    }
}
