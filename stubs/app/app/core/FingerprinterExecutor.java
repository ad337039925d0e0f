// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor FingerprintJS runs its jobs on. */
final class FingerprinterExecutor {
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private FingerprinterExecutor() {
    }
}
