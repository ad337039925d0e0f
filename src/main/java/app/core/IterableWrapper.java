package app.core;

import java.util.Iterator;

/**
 * Adapts six source kinds to one iterator; the variant must match the source type. Variant 4
 * returns the same iterator on every call, so it can be walked only once.
 */
public final class IterableWrapper implements IterableSource {
    public final Object source;
    public final int variant;

    public IterableWrapper(Object obj, int i) {
        this.variant = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        int variant = this.variant;
        Object source = this.source;
        switch (variant) {
            case 0:
                return new ArrayIterator((Object[]) source);
            case 1:
                return ((Iterable) source).iterator();
            case 2:
                return new LazyIterator(this);
            case 3:
                return CursorUtils.fromFunction((HttpRequestFunction) source);
            case 4:
                return (Iterator) source;
            default:
                return new CharSequenceIterator((CharSequence) source);
        }
    }
}
