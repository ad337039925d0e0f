package app.core;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * An {@link androidx.compose.runtime.snapshots.ObserverHandle} that disposes a
 * bound observer, discriminated by {@link #kind}.
 */
public final class SnapshotObserverHandle implements ObserverHandle {

    /** Selects which handle disposal {@link #dispose()} performs. */
    public final int kind;
    public final Object target;

    public SnapshotObserverHandle(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        // The target must match the kind: a Function2 for 0, a Function1 for 1, a
        // SnapshotObserver otherwise. A mismatch throws ClassCastException when dispose runs.
        switch (this.kind) {
            case 0:
                ((Snapshot.Companion) null).a((Function2) this.target);
                break;
            case 1:
                ((Snapshot.Companion) null).b((Function1) this.target);
                break;
            default:
                SnapshotObserverKt.a((SnapshotObserver) this.target);
                break;
        }
    }
}
