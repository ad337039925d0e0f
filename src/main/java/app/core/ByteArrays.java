package app.core;

import kotlin.collections.ArraysKt;

/** kotlin byte-array helpers (copyOfRange, plus) as the decompiled files call them. */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] copyRange(byte[] array, int from, int to) {
        return ArraysKt.copyOfRange(array, from, to);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }
}
