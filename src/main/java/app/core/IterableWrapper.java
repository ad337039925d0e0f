/*
 * Adapts one stored source to a Kotlin Sequence; variant picks how iterator() reads it, and any
 * variant outside 0 to 4 reads it as a CharSequence of chars.
 */
package app.core;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class IterableWrapper implements Sequence {
    public final Object source;
    public final int variant;

    public IterableWrapper(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        int variant = this.variant;
        Object source = this.source;
        // The casts happen here, so a mismatched source throws ClassCastException only when
        // iterated; variant 4 returns the same Iterator on each call, so that sequence is
        // single-pass.
        switch (variant) {
            case 0:
                return ArrayIteratorKt.iterator((Object[]) source);
            case 1:
                return ((Iterable) source).iterator();
            case 2:
                return new LazyIterator(this);
            case 3:
                return SequencesKt.iterator((Function2) source);
            case 4:
                return (Iterator) source;
            default:
                return StringsKt.iterator((CharSequence) source);
        }
    }
}
