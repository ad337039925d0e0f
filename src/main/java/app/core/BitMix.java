package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** kotlin.io stream copying as the decompiled files call it. */
public final class BitMix {
    private BitMix() {
    }

    public static long copyTo(InputStream in, OutputStream out) throws IOException {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }
}
