// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** A FingerprintJS device id result: c the device id, d the second id the wrapper reports. */
final class tt {
    final String c;
    final String d;

    tt(String c, String d) {
        this.c = c;
        this.d = d;
    }
}
