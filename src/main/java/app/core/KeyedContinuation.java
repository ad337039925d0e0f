/*
 * Holds the suspended state of AnnouncementCache.lookup along with a key. On resume it stores the
 * value, sets the top bit of labelBits and re-enters lookup with null and this frame.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedContinuation
extends ContinuationImpl {
    public String key;
    public final AnnouncementCache owner;
    public Object result;
    public int labelBits;

    public KeyedContinuation(AnnouncementCache announcementCache, Continuation completion) {
        super(completion);
        this.owner = announcementCache;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.lookup(null, this);
    }
}
