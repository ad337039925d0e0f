/*
 * Keeps the app's AI provider list as one JSON document in a preferences DataStore, combining
 * user-added providers with per-id overrides laid over a fixed registry of built-in providers.
 * Every public read and write starts with loadStore, which on first use converts data from an
 * older templates DataStore and writes the result back with migrated set, so the conversion runs
 * once. getProviders applies overrides to registry entries and puts custom providers first.
 * saveProvider and removeProvider load the whole store, change one entry and rewrite the whole
 * JSON string.
 */
package com.obnotra.storage.provider

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.core.AppLogger
import app.core.LegacyTemplates
import app.core.ProviderRegistry
import app.core.providersDataStore
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.ProviderType
import com.obnotra.ai.provider.copy
import kotlinx.coroutines.flow.first
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Read only by migrateLegacyStore; this class never writes to the legacy store.
 */
private val Context.templateDataStore_legacy: DataStore<Preferences> by preferencesDataStore(name = "templates.pb")

class ProviderStorage(private val context: Context) {

    // With unknown keys ignored, stored JSON that has fields not declared here still decodes
    // instead of throwing and falling into the fallback branches.
    private val json = Json { ignoreUnknownKeys = true }

    companion object {
        /**
         * Holds the entire ProviderStore as one JSON string.
         */
        private val PROVIDERS_KEY = stringPreferencesKey("providers_json")
    }

    private val customTemplatesKey = stringPreferencesKey("custom_templates")

    // When an override exists, apiKey always replaces the registry key, while null models or
    // enabled keep the registry values.
    @Serializable
    data class ProviderOverride(
        val apiKey: String = "",
        val models: List<ProviderModel>? = null,
        val enabled: Boolean? = null
    )

    // migrated is false when absent from the JSON, which makes loadStore run the legacy
    // conversion.
    @Serializable
    data class ProviderStore(
        val customProviders: List<Provider> = emptyList(),
        val builtInOverrides: Map<String, ProviderOverride> = emptyMap(),
        val migrated: Boolean = false
    )

    @Serializable
    data class LegacyTemplate(
        val id: String,
        val name: String,
        val baseUrl: String,
        val apiKey: String = "",
        val supportsVision: Boolean = false,
        val supportsText: Boolean = true,
        val selectedVisionModel: String? = null,
        val selectedTextModel: String? = null,
        val textModels: List<String> = emptyList(),
        val visionModels: List<String> = emptyList(),
        val isBuiltin: Boolean = false,
        val enabled: Boolean = true
    )

    // Of these fields, the migration carries only apiKey and enabled into ProviderOverride.
    @Serializable
    private data class LegacyTemplateOverride(
        val apiKey: String = "",
        val selectedVisionModel: String? = null,
        val selectedTextModel: String? = null,
        val enabled: Boolean? = null
    )

    @Serializable
    private data class LegacyTemplateStore(
        val customTemplates: List<LegacyTemplate> = emptyList(),
        val builtInOverrides: Map<String, LegacyTemplateOverride> = emptyMap()
    )

    // Example: registry [A, B], an override for B with models null and enabled false, custom [C];
    // the result is [C, A, B] where B keeps its registry models and is disabled.
    suspend fun getProviders(): List<Provider> {
        val store = loadStore()
        val builtIn = ProviderRegistry.PROVIDERS.map { provider ->
            val override = store.builtInOverrides[provider.id]
            if (override == null) provider else provider.copy(
                apiKey = override.apiKey,
                models = override.models ?: provider.models,
                enabled = override.enabled ?: provider.enabled
            )
        }
        // Custom entries come first, so if a migrated custom provider shares an id with a built-in
        // one, getProvider returns the custom one.
        return store.customProviders + builtIn
    }

    suspend fun getEnabledProviders(): List<Provider> = getProviders().filter { it.enabled }

    suspend fun getProvider(id: String): Provider? = getProviders().firstOrNull { it.id == id }

    suspend fun saveProvider(provider: Provider) {
        val store = loadStore()
        // Whether a provider is built-in depends only on its id being in the registry.
        val isBuiltIn = ProviderRegistry.PROVIDERS.any { it.id == provider.id }
        // The log shows only whether the key is blank, or its length, not the key itself.
        AppLogger.debug(
            "ProviderStorage",
            "saveProvider: id=${provider.id}, apiKey=${if (provider.apiKey.isBlank()) "空" else "长度${provider.apiKey.length}"}, isBuiltIn=$isBuiltIn"
        )
        if (!isBuiltIn) {
            val updated = store.customProviders.toMutableList()
            val index = updated.indexOfFirst { it.id == provider.id }
            // An existing custom provider is replaced in place, keeping list order; a new one is
            // appended at the end.
            if (index >= 0) updated[index] = provider else updated.add(provider)
            writeStore(store.copy(customProviders = updated))
            return
        }

        val updatedOverrides = store.builtInOverrides.toMutableMap()
        // The copy overwrites all three fields, so the stored override ends up holding exactly the
        // provider's apiKey, models and enabled.
        val existing = updatedOverrides[provider.id] ?: ProviderOverride(apiKey = "")
        updatedOverrides[provider.id] = existing.copy(
            apiKey = provider.apiKey,
            models = provider.models,
            enabled = provider.enabled
        )
        writeStore(store.copy(builtInOverrides = updatedOverrides))
    }

    suspend fun removeProvider(id: String) {
        val store = loadStore()
        // Built-in ids cannot be removed. loadStore above may already have written a migrated
        // store before this return.
        if (ProviderRegistry.PROVIDERS.any { it.id == id }) return
        val updated = store.customProviders.filterNot { it.id == id }
        // Skips the write when no custom provider had this id.
        if (updated.size != store.customProviders.size) {
            writeStore(store.copy(customProviders = updated))
        }
    }

    suspend fun loadStore(): ProviderStore {
        val persisted = readStore()
        // If conversion throws, an empty migrated store is saved, so the legacy data is not tried
        // again.
        if (persisted.migrated) return persisted
        val migrated = try {
            migrateLegacyStore(persisted)
        } catch (_: Exception) {
            ProviderStore(migrated = true)
        }
        // Writing the migrated store, even an empty one, lets later calls return at the migrated
        // check without reading the legacy store.
        writeStore(migrated)
        return migrated
    }

    private suspend fun readStore(): ProviderStore {
        val prefs = context.providersDataStore.data.first()
        // A missing key yields a default store with migrated=false, so loadStore migrates. Undecodable
        // JSON reads as an empty migrated store, so loadStore does not write over the stored JSON.
        val jsonString = prefs[PROVIDERS_KEY] ?: return ProviderStore()
        return try {
            json.decodeFromString(ProviderStore.serializer(), jsonString)
        } catch (_: Exception) {
            ProviderStore(migrated = true)
        }
    }

    private fun legacyTemplatesById(): Map<String, LegacyTemplate> =
        LegacyTemplates.templates.associateBy { it.id }

    // Converts the old templates store into provider data; any read failure just marks the store as migrated.
    private suspend fun migrateLegacyStore(store: ProviderStore): ProviderStore {
        // The returns inside this try exit migrateLegacyStore itself, keeping the incoming store
        // with migrated set.
        val legacy = try {
            val prefs = context.templateDataStore_legacy.data.first()
            val jsonString = prefs[customTemplatesKey] ?: return store.copy(migrated = true)
            json.decodeFromString(LegacyTemplateStore.serializer(), jsonString)
        } catch (_: Exception) {
            return store.copy(migrated = true)
        }

        val newBuiltInOverrides = mutableMapOf<String, ProviderOverride>()
        val migratedCustom = mutableListOf<Provider>()

        // Overrides are kept only for ids still in the registry, and the id "stepfun" is dropped.
        legacy.builtInOverrides.forEach { (id, installed) ->
            if (id == "stepfun") return@forEach
            val provider = ProviderRegistry.PROVIDERS.firstOrNull { it.id == id } ?: return@forEach
            val legacyTemplate = legacyTemplatesById()[id]
            // Models come from the bundled legacy template, not from the saved override. Text [a,
            // b] and vision [b, c] give [a, b, c]; if both lists are empty the result is null, so
            // getProviders keeps the registry models.
            val mergedModels = (legacyTemplate?.textModels.orEmpty() + legacyTemplate?.visionModels.orEmpty())
                .distinct()
                .map { ProviderModel(it, false) }
                .ifEmpty { null }
            newBuiltInOverrides[provider.id] = ProviderOverride(
                apiKey = installed.apiKey,
                models = mergedModels,
                enabled = installed.enabled
            )
        }

        legacy.customTemplates.forEach { template ->
            if (template.id == "stepfun") return@forEach
            // Every custom template becomes an OPENAI provider whose models are merged the same
            // way, but an empty list stays empty instead of null.
            migratedCustom += Provider(
                template.id,
                template.name,
                ProviderType.OPENAI,
                template.baseUrl,
                template.apiKey,
                (template.textModels + template.visionModels).distinct().map { ProviderModel(it, false) },
                false,
                template.enabled
            )
        }

        // The result is built fresh from legacy data, so entries in the incoming store are kept
        // only on the early-return paths.
        return ProviderStore(
            customProviders = migratedCustom,
            builtInOverrides = newBuiltInOverrides,
            migrated = true
        )
    }

    private suspend fun writeStore(store: ProviderStore) {
        // The whole store is encoded and replaces the single string under PROVIDERS_KEY.
        val jsonString = json.encodeToString(ProviderStore.serializer(), store)
        context.providersDataStore.edit { it[PROVIDERS_KEY] = jsonString }
    }
}
