/*
 * Ties a SavedStateHandle to a lifecycle and to a SavedStateRegistry under a key.
 * attachToLifecycle may succeed once until the lifecycle reports ON_DESTROY. That event clears the
 * attached flag and removes this observer, so a later attach is accepted again.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class LifecycleAttachment implements LifecycleEventObserver, AutoCloseable {
    public boolean attached;
    public final String key;
    public final SavedStateHandle handle;

    public LifecycleAttachment(String key, SavedStateHandle handle) {
        this.key = key;
        this.handle = handle;
    }

    public final void attachToLifecycle(SavedStateRegistry stateRegistry, Lifecycle lifecycle) {
        stateRegistry.getClass();
        lifecycle.getClass();
        // A second attach reports an illegal state through Errors and, if that returns, leaves
        // both registrations as they were.
        if (this.attached) {
            Errors.illegalState("Already attached to lifecycleOwner");
            return;
        }
        this.attached = true;
        lifecycle.addObserver(this);
        // The observer is added before the provider is registered; the registry refuses a key that
        // already has a provider.
        stateRegistry.registerSavedStateProvider(this.key, this.handle.savedStateProvider());
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    @Override // app.core.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleHost, Lifecycle.Event lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
            this.attached = false;
            lifecycleHost.getLifecycle().removeObserver(this);
        }
    }
}
