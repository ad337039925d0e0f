package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * 配置缓存 DataStore
 */
val Context.configCacheDataStore: DataStore<Preferences> by preferencesDataStore(name = "config_cache.pb")
