/*
 * Holds the suspended state of RemoteConfigLoader.loadRemoteConfig, including an iterator, so that
 * loop can resume. On resume it stores the value, sets the top bit of labelBits and re-enters
 * loadRemoteConfig with this frame.
 */
package app.core;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation
extends ContinuationImpl {
    public final RemoteConfigLoader owner;
    public Object result;
    public Object savedArg;
    public int labelBits;
    public Iterator iterator;

    public IteratorContinuation(RemoteConfigLoader remoteConfigLoader, Continuation completion) {
        super(completion);
        this.owner = remoteConfigLoader;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadRemoteConfig(this);
    }
}
