package app.core;

import java.util.Iterator;

/**
 * Holds the suspended state of loadRemoteConfig, including the iterator it was walking.
 */
public final class IteratorContinuation
extends Continuation2 {
    public final RemoteConfigLoader owner;
    public Object result;
    public Object savedArg;
    public int labelBits;
    public Iterator iterator;

    public IteratorContinuation(RemoteConfigLoader remoteConfigLoader, Continuation2 continuation2) {
        super(continuation2);
        this.owner = remoteConfigLoader;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks a resumption, so loadRemoteConfig continues from this continuation's
        // saved state.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadRemoteConfig(this);
    }
}
