package app.core;

/** Two flags a DispatchFunction (kind 14) sets together. */
public final class OptionalFlagHolder {
    public boolean firstFlag;
    public boolean secondFlag;
}
