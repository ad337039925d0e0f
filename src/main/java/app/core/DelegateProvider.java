/*
 * Exposes the SupportSQLiteOpenHelper that an implementing type delegates to.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface DelegateProvider {
    SupportSQLiteOpenHelper getDelegate();
}
