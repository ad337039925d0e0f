/*
 * Runs a provider check through the settings model's tester and passes the result to callback,
 * first saving successfully fetched models under the provider id.
 */
package app.core

import com.obnotra.ai.provider.Provider
import com.obnotra.ui.settings.SettingsViewModel

class ProviderTestJob(
    private val settingsModel: SettingsViewModel,
    private val provider: Provider,
    private val callback: (Any) -> Unit
) {
    suspend fun fetchModels() {
        val result = settingsModel.providerTester.fetchModels(provider)
        if (result.success) {
            // Replaces the whole map, keeping other providers' entries.
            val map = settingsModel._fetchedModels.value.toMutableMap()
            map[provider.id] = result.models
            settingsModel._fetchedModels.value = map
        }
        // Reached on failure too.
        callback(result)
    }

    suspend fun testChat() {
        callback(settingsModel.providerTester.testChat(provider))
    }
}
