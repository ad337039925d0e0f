package app.core;

/** Obfuscator helpers of JsonField's string cipher. Their formulas are not in this tree, so the cipher does not run. */
public final class IntOps {
    private IntOps() {
    }

    public static int mix2(int a, int b) {
        throw new UnsupportedOperationException("cipher helper not available");
    }

    public static int mix4(int a, int b, int c, int d) {
        throw new UnsupportedOperationException("cipher helper not available");
    }
}
