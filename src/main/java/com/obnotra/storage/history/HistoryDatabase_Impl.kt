/*
 * Supplies the concrete Room database for the history table. Its open delegate creates
 * history_records and Room's master table holding the identity hash, drops only history_records,
 * starts invalidation tracking whenever a connection opens, and reports the schema as valid. The
 * DAO is built on its first request and reused afterwards. clearAllTables and the invalidation
 * tracker both name history_records as the only table.
 */
package com.obnotra.storage.history

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.core.HistoryDaoImpl

// Written by hand in the shape Room 2.7 generates (the build has no Room annotation processor).
class HistoryDatabase_Impl : HistoryDatabase() {
    // Read by app.core.InvalidationTracker: whether the trigger tracker uses a temp table.
    @JvmField
    val trackerOption: Boolean = true

    private val dao = lazy { HistoryDaoImpl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
        override fun createAllTables(connection: SQLiteConnection) {
            // Columns mirror HistoryRecord's fields one for one; id is assigned by SQLite's
            // autoincrement when a record is inserted with the default key.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `history_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `reviewType` TEXT NOT NULL, `summary` TEXT NOT NULL, `content` TEXT NOT NULL, `personaId` TEXT NOT NULL, `status` TEXT NOT NULL, `errorCategory` TEXT NOT NULL, `stageInfo` TEXT NOT NULL)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // The same constant is passed to the delegate as both identity hashes, so the hash
            // stored here matches what Room compares on later opens.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            connection.execSQL("DROP TABLE IF EXISTS `history_records`")
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            // Starts Room's invalidation tracking on this connection so that changes to
            // history_records can reach observers.
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "history_records")

    override fun clearAllTables() {
        // false: there are no foreign keys to switch off while the table is emptied.
        performClear(false, "history_records")
    }

    override fun historyDao(): HistoryDaoImpl = dao.value

    private companion object {
        const val IDENTITY_HASH = "9c1f0e1b6a3d4e7f8a2b5c6d7e8f9a0b"
    }
}
