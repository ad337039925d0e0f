/*
 * Exposes a coroutine context and whether its work is still active.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public interface JobHolder {
    CoroutineContext getCoroutineContext();

    boolean isActive();
}
