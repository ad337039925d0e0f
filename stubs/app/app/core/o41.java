// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** A failed p41 result. */
final class o41 {
    final Throwable a;

    o41(Throwable a) {
        this.a = a;
    }
}
