/*
 * Both methods give the same result: true when both arguments are null or when a.equals(b) holds.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality of the data classes (kotlin.jvm.internal.Intrinsics.areEqual). */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
