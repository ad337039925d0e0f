package app.core;

/** Base of BooleanFlag: holds the flag it is built with. */
public abstract class BooleanFlagBase {
    public final boolean value;

    public BooleanFlagBase(boolean value) {
        this.value = value;
    }
}
