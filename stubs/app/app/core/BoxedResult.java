// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import kotlin.Result;

/**
 * A result as FingerprintJS keeps it (kotlin.Result, which Java cannot build): value is the value or a Result.Failure.
 */
final class BoxedResult {
    final Object value;

    BoxedResult(Object value) {
        this.value = value;
    }

    /** The failure's exception, or null when value is no failure. */
    static Throwable exceptionOf(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }
}
