package app.core;

/**
 * Registers the handle's state provider under key once, and detaches when the lifecycle is
 * destroyed.
 */
public final class LifecycleAttachment implements LifecycleEventObserver, AutoCloseable {
    public boolean attached;
    public final String key;
    public final StateHandle handle;

    public LifecycleAttachment(String str, StateHandle stateHandle) {
        this.key = str;
        this.handle = stateHandle;
    }

    public final void attachToLifecycle(StateRegistry stateRegistry, ObservableLifecycle lifecycle) {
        stateRegistry.getClass();
        lifecycle.getClass();
        // A second attach is rejected; attached resets only on ON_DESTROY, which allows a later
        // attach.
        if (this.attached) {
            Errors.illegalState("Already attached to lifecycleOwner");
            return;
        }
        // The flag is set before adding the observer and registering the provider.
        this.attached = true;
        lifecycle.addObserver(this);
        stateRegistry.registerProvider(this.key, (StateProvider) this.handle.impl.stateProvider);
    }

    /**
     * Closing does nothing.
     */
    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    @Override // app.core.LifecycleEventObserver
    public final void onStateChanged(LifecycleHost lifecycleHost, LifecycleEvent lifecycleEvent) {
        // Every other event is ignored.
        if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            lifecycleHost.getLifecycle().removeObserver(this);
        }
    }
}
