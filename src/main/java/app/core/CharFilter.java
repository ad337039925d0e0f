/*
 * This item predicate returns true only for TextItem instances.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/** Item predicate; kind 8 keeps the TextItems. */
public final class CharFilter implements Function1<Object, Boolean> {
    private final int kind;

    public CharFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object item) {
        // Null is not an instance of TextItem, so null items are rejected.
        return item instanceof TextItem;
    }
}
