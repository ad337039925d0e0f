package app.core;

/** kotlin require's failure: an IllegalArgumentException with the message. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** The failure that stands for a call on a type the app never creates (GMS BasePendingResult). */
    public static void fail() {
        throw new IllegalArgumentException();
    }
}
