/*
 * Persists two independent selections, text and vision, each stored as a provider id and model id
 * pair in modelSelectionDataStore. Loads read the current snapshot once with first(). Saves write
 * or remove both keys of a pair inside a single edit. validateSelections reuses these methods to
 * drop selections that point at a removed provider.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class SelectedModelStore(private val context: Context) {
    // 清除指向该服务商的文本/视觉模型选择
    suspend fun validateSelections(removedProviderId: String) {
        // Each kind is checked on its own, so one removed provider can clear both selections,
        // either one, or neither.
        val currentTextSelection = loadTextSelection()
        if (currentTextSelection?.providerId == removedProviderId) {
            saveTextSelection(null)
        }

        val currentVisionSelection = loadVisionSelection()
        if (currentVisionSelection?.providerId == removedProviderId) {
            saveVisionSelection(null)
        }
    }

    suspend fun loadTextSelection(): ProviderSelection? {
        val prefs = context.modelSelectionDataStore.data.first()
        // A missing key returns null. A blank value also yields null, so providerId "p1" with
        // modelId "" reads as no selection.
        val providerId = prefs[selectedTextProviderIdKey] ?: return null
        val modelId = prefs[selectedTextModelIdKey] ?: return null
        return if (providerId.isBlank() || modelId.isBlank()) {
            null
        } else {
            ProviderSelection(providerId = providerId, modelId = modelId)
        }
    }

    /**
     * Same rules as loadTextSelection, using the vision keys.
     */
    suspend fun loadVisionSelection(): ProviderSelection? {
        val prefs = context.modelSelectionDataStore.data.first()
        val providerId = prefs[selectedVisionProviderIdKey] ?: return null
        val modelId = prefs[selectedVisionModelIdKey] ?: return null
        return if (providerId.isBlank() || modelId.isBlank()) {
            null
        } else {
            ProviderSelection(providerId = providerId, modelId = modelId)
        }
    }

    suspend fun saveTextSelection(selection: ProviderSelection?) {
        // Both keys change inside one edit transaction, so the pair is written or removed
        // together.
        context.modelSelectionDataStore.edit { prefs ->
            if (selection == null) {
                // Null removes the keys rather than storing blanks, although a load treats either
                // case as absent.
                prefs.remove(selectedTextProviderIdKey)
                prefs.remove(selectedTextModelIdKey)
            } else {
                prefs[selectedTextProviderIdKey] = selection.providerId
                prefs[selectedTextModelIdKey] = selection.modelId
            }
        }
    }

    suspend fun saveVisionSelection(selection: ProviderSelection?) {
        context.modelSelectionDataStore.edit { prefs ->
            if (selection == null) {
                prefs.remove(selectedVisionProviderIdKey)
                prefs.remove(selectedVisionModelIdKey)
            } else {
                prefs[selectedVisionProviderIdKey] = selection.providerId
                prefs[selectedVisionModelIdKey] = selection.modelId
            }
        }
    }

    /**
     * These key names are the stored names, so renaming one makes previously saved selections read
     * as missing.
     */
    private companion object {
        val selectedTextProviderIdKey = stringPreferencesKey("selected_text_provider_id")
        val selectedTextModelIdKey = stringPreferencesKey("selected_text_model_id")
        val selectedVisionProviderIdKey = stringPreferencesKey("selected_vision_provider_id")
        val selectedVisionModelIdKey = stringPreferencesKey("selected_vision_model_id")
    }
}
