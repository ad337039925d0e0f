/*
 * Keeps a NavBackStackEntry in a shared list while a lifecycle is started. The entry is added on
 * ON_START, or on any event when retainOnStart is set, and removed on ON_STOP.
 */
package app.core;

import java.util.List;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

public final class ObserverRegistration implements LifecycleEventObserver {
    public final boolean retainOnStart;
    public final List observers;
    public final NavBackStackEntry observer;

    public ObserverRegistration(NavBackStackEntry observer, List observers, boolean retainOnStart) {
        this.retainOnStart = retainOnStart;
        this.observers = observers;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The contains checks keep the entry from appearing twice. With retainOnStart set, ON_STOP
        // first re-adds the entry here, and then the stop branch below removes it, so it ends up
        // absent.
        if (this.retainOnStart && !this.observers.contains(this.observer)) {
            this.observers.add(this.observer);
        }

        if (event == Lifecycle.Event.ON_START && !this.observers.contains(this.observer)) {
            this.observers.add(this.observer);
        }

        if (event == Lifecycle.Event.ON_STOP) {
            this.observers.remove(this.observer);
        }

    }
}
