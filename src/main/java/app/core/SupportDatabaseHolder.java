/*
 * SupportSQLiteOpenHelper that keeps a name and an open callback and creates its
 * SqliteDatabaseHandle lazily, on the first database request. close and
 * setWriteAheadLoggingEnabled check isInitialized first, so neither call forces the handle into
 * existence. The WAL choice is always stored in writeAheadLoggingEnabled as well.
 */
package app.core;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SupportDatabaseHolder implements SupportSQLiteOpenHelper {
    public final Context context;
    public final String databaseName;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final Lazy lazyHandle;
    public boolean writeAheadLoggingEnabled;

    public SupportDatabaseHolder(Context context, String databaseName, SupportSQLiteOpenHelper.Callback openCallback) {
        openCallback.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.callback = openCallback;
        // Kotlin's default lazy is synchronized, so concurrent first requests share one handle
        // built by this CallbackTask.
        this.lazyHandle = LazyKt.lazy(new CallbackTask(this, 12));
    }

    @Override
    public final void close() {
        Lazy delegate = this.lazyHandle;
        // Closing before any database was requested does nothing.
        if (delegate.isInitialized()) {
            ((SqliteDatabaseHandle) delegate.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        return ((SqliteDatabaseHandle) this.lazyHandle.getValue()).getDatabase(true);
    }

    @Override
    public final SupportSQLiteDatabase getWritableDatabase() {
        return ((SqliteDatabaseHandle) this.lazyHandle.getValue()).getDatabase(true);
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        Lazy delegate = this.lazyHandle;
        if (delegate.isInitialized()) {
            ((SqliteDatabaseHandle) delegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        this.writeAheadLoggingEnabled = enabled;
    }
}
