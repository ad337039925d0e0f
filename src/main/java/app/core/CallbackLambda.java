package app.core;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fingerprint kind 1's device id listener (kind 4): keeps the result and releases its waiters. */
final class CallbackLambda implements Function1<Object, Unit> {
    final Fingerprint owner;

    CallbackLambda(Fingerprint owner, int kind) {
        this.owner = owner;
    }

    @Override
    public Unit invoke(Object result) {
        owner.state = result;
        ((CountDownLatch) owner.cache).countDown();
        return Unit.INSTANCE;
    }
}
