package app.core;

import kotlin.collections.ArraysKt;

@SuppressWarnings("unchecked")

/** kotlin byte-array helpers (copyOfRange, plus) as the Java files call them. */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] copyRange(byte[] array, int from, int to) {
        return ArraysKt.copyOfRange(array, from, to);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return ArraysKt.plus(first, second);
    }

    /** ArraysKt.joinToString$default with only separator and transform given (mask 30). */
    public static String joinToString(byte[] array, CharSequence separator, kotlin.jvm.functions.Function1 transform, int mask) {
        return ArraysKt.joinToString(array, separator, "", "", -1, "...", transform);
    }
}
