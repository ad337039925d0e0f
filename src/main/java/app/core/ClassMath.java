package app.core;

/** Obfuscator helper of JsonField's string cipher. Its formula is not in this tree, so the cipher does not run. */
public final class ClassMath {
    private ClassMath() {
    }

    public static int mix(Class type, int value) {
        throw new UnsupportedOperationException("cipher helper not available");
    }
}
