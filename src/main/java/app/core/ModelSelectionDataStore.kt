package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The chosen text and vision models (SelectedModelStore). */
val Context.modelSelectionDataStore: DataStore<Preferences> by preferencesDataStore(name = "model_selection.pb")
