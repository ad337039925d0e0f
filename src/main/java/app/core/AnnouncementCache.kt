/*
 * Keeps announcements in a Preferences DataStore under three keys: the last fetched announcement
 * JSON, one pending announcement, and a set of read ids. Writers store raw JSON strings, and read
 * decodes them on the way out. markRead adds the id to the read set and removes the pending entry
 * in one edit, so getPendingAnnouncement returns null until savePendingAnnouncement stores another
 * one.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.core.AnnouncementStore.announcementDataStore
import com.obnotra.net.config.Announcement
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

/**
 * 公告磁盘缓存：最近一次拉取的公告、待启动时展示的公告、已读公告 id。
 */
class AnnouncementCache(private val context: Context) {
    /**
     * ignoreUnknownKeys lets stored JSON carry fields that Announcement does not declare without
     * failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun load(): Announcement? = read(key)

    suspend fun save(announcementJson: String) {
        context.announcementDataStore.edit { it[key] = announcementJson }
    }

    suspend fun savePendingAnnouncement(announcementJson: String) {
        context.announcementDataStore.edit { it[PENDING_KEY] = announcementJson }
    }

    suspend fun getPendingAnnouncement(): Announcement? = read(PENDING_KEY)

    /**
     * Java callers see this as lookup. It reads one snapshot of the data, and a missing read set
     * counts as empty, so the answer is false.
     */
    @JvmName("lookup")
    suspend fun isAnnouncementRead(id: String): Boolean =
        context.announcementDataStore.data.first()[READ_IDS_KEY].orEmpty().contains(id)

    /** 记为已读，并清除待展示的公告。 */
    suspend fun markRead(id: String) {
        context.announcementDataStore.edit {
            // Adding to a set means marking the same id twice leaves the set unchanged.
            it[READ_IDS_KEY] = it[READ_IDS_KEY].orEmpty() + id
            it.remove(PENDING_KEY)
        }
    }

    private suspend fun read(prefKey: Preferences.Key<String>): Announcement? {
        val stored = context.announcementDataStore.data.first()[prefKey]
        // A missing or blank entry returns null before any decoding is tried.
        if (stored.isNullOrBlank()) return null
        // Any decoding failure becomes null instead of an exception.
        return runCatching { json.decodeFromString(Announcement.serializer(), stored) }.getOrNull()
    }

    companion object {
        @JvmField
        val key = stringPreferencesKey("cached_announcement")
        private val PENDING_KEY = stringPreferencesKey("pending_announcement")
        private val READ_IDS_KEY = stringSetPreferencesKey("read_announcement_ids")
    }
}
