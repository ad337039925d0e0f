// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** A result as FingerprintJS keeps it (kotlin.Result, which Java cannot build): c is the value or an o41 failure. */
final class p41 {
    final Object c;

    p41(Object c) {
        this.c = c;
    }

    /** The failure's exception, or null when value is no failure. */
    static Throwable a(Object value) {
        return value instanceof o41 ? ((o41) value).a : null;
    }
}
