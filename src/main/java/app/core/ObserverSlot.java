/*
 * Snapshot-backed mutable int state that also acts as a CounterInterface.
 */
package app.core;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

public final class ObserverSlot extends SnapshotMutableIntStateImpl implements CounterInterface {
    public ObserverSlot(int value) {
        super(value);
    }
}
