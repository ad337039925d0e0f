/*
 * Wraps one androidx framework open helper: the first getDatabase call opens the database, and
 * close releases it.
 */
package app.core;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

/** The open helper that SupportDatabaseHolder builds on first use (androidx framework helper). */
public final class SqliteDatabaseHandle {
    private final FrameworkSQLiteOpenHelper helper;

    public SqliteDatabaseHandle(Context context, String name, SupportSQLiteOpenHelper.Callback callback) {
        // The two false arguments turn off the no-backup directory and data loss on recovery.
        this.helper = new FrameworkSQLiteOpenHelper(context, name, callback, false, false);
    }

    public SupportSQLiteDatabase getDatabase(boolean writable) {
        return writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    public void close() {
        // After close, a later getDatabase call opens the database again.
        helper.close();
    }
}
