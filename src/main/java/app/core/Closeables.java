package app.core;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** kotlin.io closeFinally: closes, adding a close failure to the pending one. */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
