package app.core;

public final class BooleanFlag extends od0 implements il {
    public BooleanFlag(boolean v) {
        super(v);
    }
}
