/*
 * An iterator that creates its real iterator on the first hasNext or next call, then forwards
 * every call to it.
 */
package app.core;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

/** Iterator of IterableWrapper variant 2: the source function gives the iterator on first use. */
public final class LazyIterator implements Iterator {
    private final IterableWrapper wrapper;
    private Iterator delegate;

    public LazyIterator(IterableWrapper wrapper) {
        this.wrapper = wrapper;
    }

    private Iterator delegate() {
        if (delegate == null) {
            // The source must be a Function0 that returns an Iterator, or a cast throws
            // ClassCastException; it runs once.
            delegate = (Iterator) ((Function0) wrapper.source).invoke();
        }
        return delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate().hasNext();
    }

    @Override
    public Object next() {
        return delegate().next();
    }
}
