// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** Result helpers of FingerprintJS. */
final class on1 {
    private on1() {
    }

    /** Flattens a result that holds a result: the inner value (or failure). */
    static Object t(Object result) {
        return result instanceof p41 ? ((p41) result).c : result;
    }
}
