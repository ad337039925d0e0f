package app.core;

/** Obfuscator helper of JsonField's string cipher. Its formula is not in this tree, so the cipher does not run. */
public final class IntMix {
    private IntMix() {
    }

    public static int mix3(int a, int b, int c) {
        throw new UnsupportedOperationException("cipher helper not available");
    }
}
