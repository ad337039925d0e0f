package app.core

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The floating window's preferences; the delegate keeps one store per file name, so declare it only here.
 */
val Context.floatingPrefs by preferencesDataStore(name = "floating_prefs.pb")
