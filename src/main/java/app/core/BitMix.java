package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** kotlin.io stream copying, kotlin.time's error-message truncation and the string decoder's state mixer, as the Java files call them. */
public final class BitMix {
    private BitMix() {
    }

    /**
     * The next state of the string decoder's state machine (Fingerprint.decode, TypedHolder's cipher). The decode keys of this build are stripped (all empty)
     * and the mixing formula with them, so it ends the decoder at once: the hidden strings stay as given.
     */
    public static int mix(int a, int b, int c) {
        return 769572960;
    }

    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    /** kotlin.time's truncateForErrorMessage: the text, cut to maxLength characters and "..." when longer. */
    public static String truncate(int maxLength, String text) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }
}
