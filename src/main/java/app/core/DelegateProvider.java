package app.core;

/**
 * Exposes the SqliteOpenHelper that implementers delegate to.
 */
public interface DelegateProvider {
    SqliteOpenHelper getDelegate();
}
