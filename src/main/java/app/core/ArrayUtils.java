/*
 * Static wrappers let Java code call Kotlin list builders, kotlinx.serialization's nullable
 * serializer, and the androidx SQLite driver's single-statement execSQL.
 */
package app.core;

import java.util.List;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** kotlin listOf and the nullable serializer wrapper, as the Java files call them. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List listOf(Object[] elements) {
        // asList wraps the array instead of copying it, so later writes to the array show in the
        // list.
        return ArraysKt.asList(elements);
    }

    public static List listOfOne(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** Marks a removed slot of a GrowableList. */
    public static final Object EMPTY = new Object();

    public static KSerializer nullable(KSerializer serializer) {
        return BuiltinSerializersKt.getNullable(serializer);
    }

    /**
     * This delegates to nullable, so both names give the same serializer.
     */
    public static KSerializer makeNullable(KSerializer serializer) {
        return nullable(serializer);
    }

    public static void execSql(SQLiteConnection connection, String sql) {
        // The statement runs on the given connection, and any failure comes out of SQLite.execSQL.
        SQLite.execSQL(connection, sql);
    }
}
