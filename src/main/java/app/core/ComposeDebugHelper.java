package app.core;

import java.util.NoSuchElementException;

/** kotlin require and iterator failures, as the Java files call them. */
public final class ComposeDebugHelper {
    private ComposeDebugHelper() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
