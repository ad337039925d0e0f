package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Refresh (15) and notify (16) tasks of an InvalidationTracker; with no auto-closer they have nothing to do. */
public final class InvalidationTrackerTask implements Function0<Unit> {
    private final Object owner;
    private final int kind;

    public InvalidationTrackerTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
