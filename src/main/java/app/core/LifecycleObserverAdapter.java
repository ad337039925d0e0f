package app.core;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleObserver;

/**
 * The lifecycle observer MultiDispatchLambda case 14 adds over two states. Its reaction to
 * lifecycle events is not in the tree, so it is registered as a plain observer.
 */
public final class LifecycleObserverAdapter implements LifecycleObserver {
    public final int kind;
    public final MutableState first;
    public final MutableState second;

    public LifecycleObserverAdapter(int kind, MutableState first, MutableState second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
