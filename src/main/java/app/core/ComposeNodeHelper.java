package app.core;

/** Outlined data-class hashCode folding of a float field: (hash + Float.hashCode(value)) * multiplier. */
public final class ComposeNodeHelper {
    private ComposeNodeHelper() {
    }

    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
