package app.core;

/**
 * Holds the suspended state of the owner's lookup, including the key.
 */
public final class KeyedContinuation
extends Continuation2 {
    public String key;
    public final AnnouncementCache owner;
    public Object result;
    public int labelBits;

    public KeyedContinuation(AnnouncementCache announcementCache, Continuation2 continuation2) {
        super(continuation2);
        this.owner = announcementCache;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks a resumption, so lookup reads its state from here and ignores the
        // null argument.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.lookup(null, this);
    }
}
