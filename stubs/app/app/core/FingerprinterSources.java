// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** What a FingerprintJS source reads: its signals provider and its device id result. */
final class FingerprinterSources {
    final FingerprintingSignalsProvider signalsProvider;
    final DeviceIdResult deviceIdResult;

    FingerprinterSources(FingerprintingSignalsProvider signals, DeviceIdResult deviceId) {
        signalsProvider = signals;
        deviceIdResult = deviceId;
    }

    /** The fingerprint of signals: each signal's text as combiner gives it, joined. */
    static String joinHashableStrings(Function1<? super FingerprintingSignal, ? extends CharSequence> combiner,
            List<FingerprintingSignal> signals) {
        return CollectionsKt.joinToString(signals, "", "", "", -1, "", combiner);
    }
}
