package app.core;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/**
 * Coroutine created inactive whose block is prepared up front and dispatched
 * from {@link #onStart()}.
 */
public final class RunBlockingCoroutine extends AbstractCoroutine {

    // The block continuation; dispatched by onStart().
    public final Continuation continuation;

    public RunBlockingCoroutine(CoroutineContext context, Function2 block) {
        super(context, true, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    /**
     * Dispatches the block continuation.
     *
     * <p>On failure, a WrappedException is unwrapped, this coroutine is resumed
     * with the failure and the exception is rethrown.
     */
    @Override
    public final void onStart() {
        Continuation delegate = this.continuation;
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(delegate), Unit.INSTANCE);
        } catch (Throwable caught) {
            // Only one level of WrappedException is removed. The underlying cause is what the
            // coroutine and the caller see.
            Throwable thrown = caught;
            if (thrown instanceof DispatchException) {
                thrown = thrown.getCause();
            }
            // The coroutine is completed with the failure before the rethrow. It ends
            // exceptionally even though the exception also leaves onStart.
            resumeWith(new Result.Failure(thrown));
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked ones included, passes
        // through unchanged. The return type only lets callers write "throw".
        throw (T) thrown;
    }
}
