/*
 * Exposes one preferences DataStore, named notice_accept.pb, on every Context.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.noticeAcceptDataStore by preferencesDataStore(name = "notice_accept.pb")
