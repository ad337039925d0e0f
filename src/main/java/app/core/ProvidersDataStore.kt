package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The providers store (key providers_json); a top-level delegate keeps one DataStore per process. */
val Context.providersDataStore: DataStore<Preferences> by preferencesDataStore(name = "providers.pb")
