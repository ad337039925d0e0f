/*
 * Checks how ProviderStorage reads and writes the provider list, which is kept as one JSON string
 * under the providers_json key in providersDataStore. Each test writes raw JSON straight into the
 * store, builds a fresh ProviderStorage over the same context, and then compares the getProviders
 * result and the stored string. The first test traces decoding, merging with the built-in
 * providers and re-encoding. The second shows that an entry lacking baseUrl yields no custom
 * providers and leaves the stored text as it was.
 */
package com.obnotra.storage.provider

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.core.providersDataStore
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.copy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderStorageTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val key = stringPreferencesKey("providers_json")

    /**
     * Writes through DataStore edit, bypassing ProviderStorage, so each test controls the exact
     * JSON the storage decodes.
     */
    private fun store(json: String) = runBlocking { context.providersDataStore.edit { it[key] = json } }

    @Test
    fun storeDecodesAppliesOverridesAndReencodesWithoutDefaults() = runBlocking {
        store(
            """{"customProviders":[{"id":"c1","name":"Mine","provider":"OPENAI","baseUrl":"http://localhost/v1",""" +
                """"models":[{"modelId":"m1","supportsVision":true}],"note":"unknown"}],""" +
                """"builtInOverrides":{"deepseek":{"apiKey":"sk-1","enabled":false}},"migrated":true}"""
        )
        val storage = ProviderStorage(context)
        val providers = storage.getProviders()
        // Custom providers come first, then the built-in ones in a fixed order; the deepseek
        // override changes that entry rather than adding one.
        assertEquals(listOf("c1", "opencode", "agnes", "deepseek"), providers.map { it.id })
        val custom = providers[0]
        // Fields absent from the JSON come back as defaults: an empty apiKey, not built-in, and
        // enabled.
        assertEquals(listOf("", false, true), listOf(custom.apiKey, custom.isBuiltin, custom.enabled))
        assertEquals(listOf(ProviderModel(0b101, "m1", null, true)), custom.models)
        val deepseek = providers[3]
        assertEquals(listOf("sk-1", false, 2), listOf(deepseek.apiKey, deepseek.enabled, deepseek.models.size))

        // Saving re-encodes the whole document: the unknown note key is dropped and default-valued
        // fields are left out, while the overrides and migrated are written back unchanged.
        storage.saveProvider(custom.copy(name = "Renamed"))
        assertEquals(
            """{"customProviders":[{"id":"c1","name":"Renamed","provider":"OPENAI","baseUrl":"http://localhost/v1",""" +
                """"models":[{"modelId":"m1","supportsVision":true}]}],""" +
                """"builtInOverrides":{"deepseek":{"apiKey":"sk-1","enabled":false}},"migrated":true}""",
            context.providersDataStore.data.first()[key]
        )
    }

    @Test
    fun providerMissingBaseUrlReadsAsNoCustomProvidersAndTheStoreIsKept() = runBlocking {
        val stored = """{"customProviders":[{"id":"c1","name":"Mine","provider":"OPENAI"}],"migrated":true}"""
        store(stored)
        assertEquals(listOf("opencode", "agnes", "deepseek"), ProviderStorage(context).getProviders().map { it.id })
        // The unreadable entry is not rewritten, so the stored string stays exactly as it was.
        assertEquals(stored, context.providersDataStore.data.first()[key])
    }
}
