/*
 * Runs one of three bodies for a captured record id, chosen by the selector. Selectors 0 and 1
 * pass the id, with a draw cache scope or a semantics receiver, to cursor handle code, and any
 * other selector deletes the matching row from history_records.
 */
package app.core;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryRecordDeleter implements Function1<Object, Object> {
    public final int selector;
    public final long recordId;

    public HistoryRecordDeleter(long recordId, int selector) {
        this.selector = selector;
        this.recordId = recordId;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            int selector = this.selector;
            long recordId = this.recordId;
            switch (selector) {
                case 0:
                    return CursorHandleKt.drawCursorHandle(recordId, (CacheDrawScope) object);
                case 1:
                    return CursorHandleKt.cursorHandleSemantics(recordId, (SemanticsPropertyReceiver) object);
                default: {
                    SupportSQLiteDatabase sqlDatabase = (SupportSQLiteDatabase) object;
                    // The id is bound to the single placeholder rather than built into the SQL
                    // text; SQLite parameter indexes start at 1.
                    SupportSQLiteStatement statement = sqlDatabase.compileStatement("DELETE FROM history_records WHERE id = ?");
                    try {
                        statement.bindLong(1, recordId);
                        statement.execute();
                    } finally {
                        // Closing in finally releases the compiled statement even when execute
                        // throws.
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a checked one or a ClassCastException from a wrong argument
            // type, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
