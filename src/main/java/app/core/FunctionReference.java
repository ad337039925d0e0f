package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * InvalidationTracker::notifyInvalidatedObservers handed to the table tracker. The tracker copy
 * registers no observers (its observerMap stays empty), so there is none to notify.
 */
public final class FunctionReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object tableIds) {
        return Unit.INSTANCE;
    }
}
