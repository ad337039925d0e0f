package app.core;

/** Base of BooleanFlag: holds the flag it is built with. */
public abstract class od0 {
    public final boolean value;

    public od0(boolean value) {
        this.value = value;
    }
}
