// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

/** A FingerprintJS device id result: the device id, and the second id the wrapper reports. */
final class DeviceIdResult {
    final String deviceId;
    final String secondId;

    DeviceIdResult(String deviceId, String secondId) {
        this.deviceId = deviceId;
        this.secondId = secondId;
    }
}
