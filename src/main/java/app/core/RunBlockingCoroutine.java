package app.core;

/**
 * Coroutine created inactive whose block is prepared up front and dispatched
 * from {@link #onStart()}.
 */
public final class RunBlockingCoroutine extends BlockingCoroutineBase {

    // The block continuation; dispatched by onStart().
    public final Continuation continuation;

    public RunBlockingCoroutine(CoroutineContext context, SuspendFunction2 block) {
        super(context, false);
        this.continuation = CoroutineSupport.createContinuation(this, this, block);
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
            ArrayUtils.resumeCancellable(CoroutineSupport.intercepted(delegate), Unit.INSTANCE);
        } catch (Throwable caught) {
            // Only one level of WrappedException is removed. The underlying cause is what the
            // coroutine and the caller see.
            Throwable thrown = caught;
            if (thrown instanceof WrappedException) {
                thrown = ((WrappedException) thrown).wrapped;
            }
            // The coroutine is completed with the failure before the rethrow. It ends
            // exceptionally even though the exception also leaves onStart.
            resumeWith(new FailureResult(thrown));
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
