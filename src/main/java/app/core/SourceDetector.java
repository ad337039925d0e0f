package app.core;

/** Detector of an installer source outside the configured ones. */
public final class SourceDetector extends Detector {
    public final SecurityConfig config;
    public final StateStore stateStore;

    public SourceDetector(SecurityConfig config, StateStore stateStore) {
        this.config = config;
        this.stateStore = stateStore;
    }
}
