package com.obnotra.version

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * 版本更新 DataStore（忽略的版本、待提示的更新）。
 */
val Context.updateDataStore: DataStore<Preferences> by preferencesDataStore(name = "update.pb")
