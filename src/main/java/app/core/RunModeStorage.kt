package app.core

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/** Fast mode: one vision call writes the review directly. Off by default. */
class RunModeStorage(private val context: Context) {
    suspend fun loadFastMode(): Boolean = context.settingsDataStore.data.first()[fastModeKey] ?: false

    suspend fun saveFastMode(enabled: Boolean) {
        context.settingsDataStore.edit { it[fastModeKey] = enabled }
    }

    private companion object {
        val fastModeKey = booleanPreferencesKey("fast_mode")
    }
}
