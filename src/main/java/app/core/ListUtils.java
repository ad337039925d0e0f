/*
 * An eager filter that returns a new ArrayList of the accepted items in order, leaving the input
 * list unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** kotlin filter: the items the predicate keeps, in order. */
public final class ListUtils {
    private ListUtils() {
    }

    public static List filter(List items, Function1<Object, Boolean> predicate) {
        ArrayList kept = new ArrayList();
        for (Object item : items) {
            // The Boolean is unboxed, so a null answer throws NullPointerException.
            if (predicate.invoke(item)) {
                kept.add(item);
            }
        }
        return kept;
    }
}
