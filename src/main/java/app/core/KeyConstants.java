package app.core;

/** The options part of every PairKey: one shared instance. */
public final class KeyConstants {
    public static final KeyConstants hash = new KeyConstants();

    private KeyConstants() {
    }
}
