// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** What a FingerprintJS source reads: its signals provider (a_3) and its device id result (b). */
final class v00 {
    final a10 a_3;
    final tt b;

    v00(a10 signals, tt deviceId) {
        a_3 = signals;
        b = deviceId;
    }

    /** The fingerprint of signals: each signal's text as combiner gives it, joined. */
    static String a(Function1<? super FingerprintingSignal, ? extends CharSequence> combiner,
            List<FingerprintingSignal> signals) {
        return CollectionsKt.joinToString(signals, "", "", "", -1, "", combiner);
    }
}
