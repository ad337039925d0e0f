/*
 * Loads the persona list from bundled assets and stores the selected persona id in a preferences
 * DataStore, using the floating window service as the Context for assets, DataStore and the
 * decryptor. loadPersonas tries the encrypted asset first, falls back to the plain JSON asset, and
 * returns the personas sorted by name, while any failure yields a list with one default Persona.
 * Reading and writing the selected id is independent of the loaded list.
 */
package com.obnotra.storage.persona

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.personaDataStore
import com.obnotra.ai.persona.Persona
import com.obnotra.security.AssetDecryptor
import com.obnotra.ui.floating.FloatingWindowService
import kotlinx.coroutines.flow.first
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.IOException

/**
 * 人格存储管理器
 * 负责读写人格数据和选中的人格ID
 */
class PersonaStorage(private val floatingService: FloatingWindowService) {
    private val json = Json { ignoreUnknownKeys = true }
    
    // 资源解密器
    private val assetDecryptor = AssetDecryptor(floatingService)
    
    /**
     * 加载人格列表
     */
    fun loadPersonas(): List<Persona> {
        return try {
            // 尝试从加密文件加载
            var content = assetDecryptor.loadAsset("personas/personas.json.enc")
            // 解密结果为空时，尝试从明文文件加载
            if (content.isEmpty()) {
                // A failure to open the plain asset becomes an empty string, so it reaches the
                // same empty check as a failed decryption.
                content = try {
                    floatingService.assets.open("personas/personas.json")
                        .bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    ""
                }
            }
            
            if (content.isNotEmpty()) {
                val data = json.decodeFromString(PersonasFile.serializer(), content)
                // Sorting by name gives a stable order, e.g. personas named "B" and "A" come back
                // as "A", "B".
                data.personas.sortedBy { it.name }
            } else {
                // Throwing here sends empty content into the catch below, so missing files and
                // JSON parse errors share one fallback.
                throw IOException("personas load failed")
            }
        } catch (e: Exception) {
            listOf(Persona())
        }
    }
    
    /**
     * 保存选中的人格ID
     */
    suspend fun setSelectedPersonaId(personaId: String) {
        floatingService.personaDataStore.edit { prefs -> prefs[SELECTED_PERSONA_ID_KEY] = personaId }
    }
    
    /**
     * 获取选中的人格ID
     */
    suspend fun getSelectedPersonaId(): String {
        // Returns "none" when no selection has been stored.
        return floatingService.personaDataStore.data.first()[SELECTED_PERSONA_ID_KEY] ?: "none"
    }
    
    companion object {
        private val SELECTED_PERSONA_ID_KEY = stringPreferencesKey("selected_persona_id")
        private val ENABLED_PERSONA_IDS_KEY = stringPreferencesKey("enabled_persona_ids") // 未使用
    }
    
    /**
     * 人格数据文件结构
     */
    @Serializable
    private data class PersonasFile(val personas: List<Persona>)
}
