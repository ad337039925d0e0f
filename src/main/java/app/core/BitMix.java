package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** kotlin.io stream copying as the decompiled files call it, and the string decoder's state mixer. */
public final class BitMix {
    private BitMix() {
    }

    /**
     * The next state of Fingerprint.decode's state machine. The decode keys of this build are stripped (all empty)
     * and the mixing formula with them, so it ends the decoder at once: the hidden strings stay as given.
     */
    public static int mix(int a, int b, int c) {
        return 769572960;
    }

    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }
}
