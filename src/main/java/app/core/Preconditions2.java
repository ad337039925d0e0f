package app.core;

/** kotlin require's failure: an IllegalArgumentException with the message. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Where R8 replaced a call on a type the app never creates (GMS BasePendingResult) with a failure. */
    public static void fail() {
        throw new IllegalArgumentException();
    }
}
