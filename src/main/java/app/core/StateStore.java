package app.core;

import java.util.EnumMap;

/** The states the checks have recorded. */
public final class StateStore {
    public final EnumMap<CheckState, Boolean> states = new EnumMap<>(CheckState.class);

    public synchronized void put(CheckState state, boolean value) {
        states.put(state, value);
    }
}
