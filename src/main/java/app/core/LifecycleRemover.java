package app.core;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** The onDispose result of MultiDispatchLambda case 14: removes the observer it added from the host. */
public final class LifecycleRemover implements DisposableEffectResult {
    public final int kind;
    public final LifecycleOwner host;
    public final LifecycleObserver observer;

    public LifecycleRemover(int kind, LifecycleOwner host, LifecycleObserver observer) {
        this.kind = kind;
        this.host = host;
        this.observer = observer;
    }

    @Override
    public void dispose() {
        host.getLifecycle().removeObserver(observer);
    }
}
