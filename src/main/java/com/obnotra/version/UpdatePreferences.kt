package com.obnotra.version

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

class UpdatePreferences(
    private val context: Context
) {
    companion object {
        private val IGNORED_VERSION_KEY = stringPreferencesKey("ignored_version")
        private val PENDING_UPDATE_KEY = stringPreferencesKey("pending_update")

        private val json: Json = Json {
            // Decoding also accepts fields under their alternative serial names.
            useAlternativeNames = true
        }
    }

    /**
     * Returns an empty string when no version has been ignored.
     */
    suspend fun getIgnoredVersion(): String {
        return context.updateDataStore.data
            .first()[IGNORED_VERSION_KEY].orEmpty()
    }

    suspend fun setIgnoredVersion(version: String) {
        context.updateDataStore.edit { it[IGNORED_VERSION_KEY] = version }
    }

    suspend fun getPendingUpdate(): PendingUpdate? {
        val encoded = context.updateDataStore.data
            .first()[PENDING_UPDATE_KEY].orEmpty()
        // A missing or blank entry means there is no pending update, so return null before
        // decoding.
        if (encoded.isBlank()) return null
        // Stored data that fails to decode also yields null instead of throwing.
        return runCatching {
            json.decodeFromString(PendingUpdate.serializer(), encoded)
        }.getOrNull()
    }

    suspend fun savePendingUpdate(versionName: String, localApkPath: String, signature: String) {
        val pending = PendingUpdate(
            versionName,
            localApkPath,
            signature
        )
        val encoded = json.encodeToString(PendingUpdate.serializer(), pending)
        // Overwrites any earlier pending update.
        context.updateDataStore.edit { it[PENDING_UPDATE_KEY] = encoded }
    }

    suspend fun clearStoredUpdate() {
        context.updateDataStore.edit { it.remove(PENDING_UPDATE_KEY) }
    }
}
