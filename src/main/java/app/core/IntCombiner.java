package app.core;

/** Obfuscator helpers of JsonField's string cipher. Their formulas are not in this tree, so the cipher does not run. */
public final class IntCombiner {
    private IntCombiner() {
    }

    public static int combine3(int a, int b, int c) {
        throw new UnsupportedOperationException("cipher helper not available");
    }

    public static int combine4(int a, int b, int c, int d) {
        throw new UnsupportedOperationException("cipher helper not available");
    }
}
