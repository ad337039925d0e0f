package app.core

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The selected persona; the delegate keeps one store per file name, so declare it only here.
 */
val Context.personaDataStore by preferencesDataStore(name = "persona.pb")
