package app.core;

/** Obfuscator helper of TypedHolder's string cipher. Its formula is not in this tree, so the cipher does not run. */
public final class MaskOps {
    private MaskOps() {
    }

    public static int blend(int a, int b, int c, int d) {
        throw new UnsupportedOperationException("cipher helper not available");
    }
}
