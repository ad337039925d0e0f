package app.core;

/**
 * Exposes a coroutine context and whether its work is still active.
 */
public interface JobHolder {
    CoroutineContextValue getCoroutineContext();

    boolean isActive();
}
