/*
 * Exposes a Preferences DataStore for announcements as a Context extension, backed by one named
 * file.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * 公告本地持久化存储（Preferences DataStore）。
 */
object AnnouncementStore {
    /**
     * The delegate creates the store lazily and once, so every Context receiver shares the same
     * instance.
     */
    val Context.announcementDataStore: DataStore<Preferences> by preferencesDataStore(name = "announcement.pb")
}
