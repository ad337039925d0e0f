package app.core;

/**
 * Outlined data-class hashCode folding of a float field: (hash + Float.hashCode(value)) * multiplier; and an outlined
 * concatenation of three strings.
 */
public final class ComposeNodeHelper {
    private ComposeNodeHelper() {
    }

    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
