/*
 * Static helpers for generated hashCode and toString code. Each hash helper folds one field into
 * the running hash as (hash + field hash) * multiplier. The builder helpers start a StringBuilder
 * from five strings and finish it by appending a value and a suffix. Several methods are aliases
 * that delegate to one body, so changing hash, hashWithFlag, buildString or appendAndBuild changes
 * their aliases too.
 */
package app.core;

/** Outlined data-class helpers: hashCode folding and toString building. */
public final class CountdownFormatter {
    private CountdownFormatter() {
    }

    public static int hash(String value, int hash, int multiplier) {
        // With hash 1, multiplier 31 and value "a" (hashCode 97), the result is (1 + 97) * 31 =
        // 3038. A null value throws NullPointerException.
        return (hash + value.hashCode()) * multiplier;
    }

    public static int mixHash(String value, int hash, int multiplier) {
        return hash(value, hash, multiplier);
    }

    public static int combineHash(String value, int hash, int multiplier) {
        return hash(value, hash, multiplier);
    }

    public static int mixLong(int hash, int multiplier, long value) {
        // Long.hashCode XORs the high and low 32 bits, so the value 1 contributes 1.
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int hashWithFlag(int hash, int multiplier, boolean flag) {
        // Boolean.hashCode is 1231 for true and 1237 for false.
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }

    public static int mixBooleanHash(int hash, int multiplier, boolean flag) {
        return hashWithFlag(hash, multiplier, flag);
    }

    public static StringBuilder buildString(String a, String b, String c, String d, String e) {
        // A null a throws NullPointerException here, while null later parts are appended as the
        // text null.
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return buildString(a, b, c, d, e);
    }

    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return buildString(a, b, c, d, e);
    }

    public static StringBuilder startToString(String a, String b, String c, String d, String e) {
        return buildString(a, b, c, d, e);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        // append(Object) goes through String.valueOf, so a null value prints as null.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String finish(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static String finishToString(StringBuilder builder, Object value, String suffix) {
        return appendAndBuild(builder, value, suffix);
    }

    public static String wrap(int value, String prefix, String suffix) {
        // For example, 5 with "(" and ")" gives "(5)".
        return prefix + value + suffix;
    }
}
