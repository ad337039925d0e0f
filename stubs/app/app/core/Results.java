// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** Result helpers of FingerprintJS. */
final class Results {
    private Results() {
    }

    /** Flattens a result that holds a result: the inner value (or failure). */
    static Object flatten(Object result) {
        return result instanceof BoxedResult ? ((BoxedResult) result).value : result;
    }
}
