// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** The device id result FingerprintJS hands on when reading the ids fails: empty ids. */
final class EmptyDeviceIdResult {
    static final DeviceIdResult INSTANCE = new DeviceIdResult("", "");

    private EmptyDeviceIdResult() {
    }
}
