package app.core;

/** Fails with an IllegalArgumentException (emoji2's Preconditions.checkArgument). */
final class ThrowHelper {
    private ThrowHelper() {
    }

    static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
