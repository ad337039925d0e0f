package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** App settings: the history limit (key history_limit, read by ReviewOrchestrator) and fast mode. */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings.pb")
