/*
 * Declares the Room database for history records and hands out one shared instance per process,
 * built on the application context.
 */
package com.obnotra.storage.history

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.HistoryDaoImpl

@Database(entities = [HistoryRecord::class], version = 1)
abstract class HistoryDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDaoImpl

    companion object {
        @Volatile
        private var instance: HistoryDatabase? = null

        /**
         * The volatile read skips the lock once the database exists; the second check inside the
         * lock keeps two threads from both building a database on history.db.
         */
        fun getInstance(context: Context): HistoryDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, HistoryDatabase::class.java, "history.db")
                .build().also { instance = it }
        }
    }
}
