/*
 * Room access to history_records. Inserts and trims run hand-written prepared statements, while
 * reads, counting, clearing and single deletes are handed to UiActionHandler and
 * HistoryRecordDeleter. Writes pass isReadOnly false and inTransaction true to performSuspending,
 * while getAll blocks its caller.
 */
package app.core

import androidx.room.RoomDatabase
import androidx.room.driver.SupportSQLiteConnection
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import com.obnotra.storage.history.HistoryRecord

// The history DAO: its query bodies are UiActionHandler 26-28 and HistoryRecordDeleter.
class HistoryDaoImpl(val db: RoomDatabase) {

    /**
     * Binding an id of 0 makes nullif yield NULL, so SQLite assigns a new row id; any other id is
     * written as given.
     */
    suspend fun insert(record: HistoryRecord) = performSuspending(db, false, true) { connection ->
        val statement = connection.prepare(
            "INSERT INTO history_records (id,timestamp,reviewType,summary,content,personaId,status,errorCategory,stageInfo) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        )
        try {
            statement.bindLong(1, record.id)
            statement.bindLong(2, record.timestamp)
            // The seven text columns follow timestamp in the column list, so item i binds
            // parameter i + 3.
            listOf(record.reviewType, record.summary, record.content, record.personaId, record.status, record.errorCategory, record.stageInfo)
                .forEachIndexed { i, text -> statement.bindText(i + 3, text) }
            statement.step()
        } finally {
            // Closing in finally releases the statement even when step throws.
            statement.close()
        }
    }

    /**
     * Runs read-only outside a transaction and blocks the caller until the rows return.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<HistoryRecord> = performBlocking(db, true, false, UiActionHandler(27)) as List<HistoryRecord>

    suspend fun getCount(): Int = performSuspending(db, true, false, UiActionHandler(26)) as Int

    suspend fun clearAll() {
        performSuspending(db, false, true, UiActionHandler(28))
    }

    suspend fun deleteById(id: Long) {
        // The deleter works on the SupportSQLite database, so the connection is cast to reach it.
        performSuspending(db, false, true) { connection ->
            HistoryRecordDeleter(id, 2).invoke((connection as SupportSQLiteConnection).db)
        }
    }

    // 只保留最新的 keep 条
    suspend fun clearOldest(keep: Int) {
        // Keeps the keep newest rows by timestamp, with ties going to the higher id: keep 3 on
        // five rows deletes the two oldest. A keep of 0 empties the subquery, so every row goes,
        // and a negative LIMIT means no limit in SQLite, so nothing is deleted.
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare(
                "DELETE FROM history_records WHERE id NOT IN (SELECT id FROM history_records ORDER BY timestamp DESC, id DESC LIMIT ?)"
            )
            try {
                statement.bindLong(1, keep.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
