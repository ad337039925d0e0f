/*
 * Folds one String or Boolean field into a running data-class hash as (hash + field hash) *
 * multiplier.
 */
package app.core;

/** Outlined data-class hashCode folding: (hash + field hash) * multiplier. */
public final class DataClassSupport {
    private DataClassSupport() {
    }

    public static int hashString(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, boolean flag) {
        // With hash 0, multiplier 31 and the flag true, the result is (0 + 1231) * 31 = 38161.
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }
}
