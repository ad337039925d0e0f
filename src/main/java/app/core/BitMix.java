package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** kotlin.io stream copying, kotlin.time's error-message truncation and a string-cipher step, as the decompiled files call them. */
public final class BitMix {
    private BitMix() {
    }

    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    /** kotlin.time's truncateForErrorMessage: the text, cut to maxLength characters and "..." when longer. */
    public static String truncate(int maxLength, String text) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }

    /** State mixer of the app's string cipher. Its formula is not in this tree, so the cipher does not run. */
    public static int mix(int a, int b, int c) {
        throw new UnsupportedOperationException("cipher helper not available");
    }
}
