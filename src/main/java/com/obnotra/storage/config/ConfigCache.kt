/*
 * Keeps per-line health records (failure count and disabled-until time) in a concurrent in-memory
 * map mirrored to a preferences DataStore, plus a single usage-tips string that lives only in the
 * DataStore. The constructor blocks on the IO dispatcher to read every "line_health_" entry into
 * the map, so getLineHealth can answer synchronously afterwards. Save and remove update the map
 * first and then write or delete the matching JSON key, keeping both copies in step.
 */
package com.obnotra.storage.config

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core.configCacheDataStore
import com.obnotra.net.config.Endpoints
import com.obnotra.security.AssetDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.util.concurrent.ConcurrentHashMap

/**
 * 配置缓存管理器
 * 负责缓存和管理线路健康状态、用法说明等信息
 */
class ConfigCache(val context: Context) {
    val json = Json { ignoreUnknownKeys = true }
    
    // 内存中的端点配置
    @Volatile
    var endpoints: Endpoints? = null
    
    // 线路健康状态缓存（连续失败次数、熔断时间等）
    private val lineHealthCache = ConcurrentHashMap<String, LineHealth>()
    
    // 资源解密器
    val assetDecryptor = AssetDecryptor(context)
    
    init {
        // 初始化时加载缓存的线路健康状态
        runBlocking(Dispatchers.IO) {
            // first() takes one snapshot of the stored preferences; changes after this point enter
            // the map through saveLineHealth and removeLineHealth.
            val prefs = context.configCacheDataStore.data.first()
            prefs.asMap().forEach { (key, value) ->
                if (key.name.startsWith("line_health_") && value is String) {
                    // A key such as "line_health_abc" yields the line id "abc", the same id
                    // saveLineHealth used to build the key.
                    val lineId = key.name.removePrefix("line_health_")
                    // An entry that fails to decode is skipped, so that line reads as the default
                    // record until it is saved again.
                    try {
                        val health = json.decodeFromString(LineHealth.serializer(), value)
                        lineHealthCache[lineId] = health
                    } catch (e: Exception) {
                        // 忽略解析错误
                    }
                }
            }
        }
    }
    
    /**
     * 保存线路健康状态
     */
    suspend fun saveLineHealth(lineId: String, health: LineHealth) {
        // The map is updated before the suspending edit, so getLineHealth callers see the new
        // state even while it is still being persisted.
        lineHealthCache[lineId] = health
        val key = stringPreferencesKey("line_health_$lineId")
        val healthJson = json.encodeToString(LineHealth.serializer(), health)
        context.configCacheDataStore.edit { prefs ->
            prefs[key] = healthJson
        }
    }
    
    /**
     * 获取线路健康状态，无记录时返回默认状态
     */
    fun getLineHealth(lineId: String): LineHealth {
        // An unknown line gets zero failures and disabledUntil 0, which lies before any current
        // millisecond timestamp.
        return lineHealthCache[lineId] ?: LineHealth(0, 0L)
    }
    
    /**
     * 删除线路健康状态
     */
    suspend fun removeLineHealth(lineId: String) {
        lineHealthCache.remove(lineId)
        val key = stringPreferencesKey("line_health_$lineId")
        context.configCacheDataStore.edit { prefs ->
            prefs.remove(key)
        }
    }
    
    /**
     * 获取用法说明
     */
    suspend fun getUsageTips(): String? {
        // Returns null when no tips have been saved yet.
        return context.configCacheDataStore.data.first()[USAGE_TIPS_KEY]
    }
    
    suspend fun saveUsageTips(tips: String) {
        context.configCacheDataStore.edit { prefs ->
            prefs[USAGE_TIPS_KEY] = tips
        }
    }

    @Serializable
    data class LineHealth(
        val failCount: Int = 0,
        val disabledUntil: Long = 0 // 毫秒时间戳
    )
    
    companion object {
        private val USAGE_TIPS_KEY = stringPreferencesKey("usage_tips")
    }
}
