// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import kotlin.jvm.functions.Function1;

/** A signal's text in the fingerprint: its hashable string. */
final class HashableStringFunction implements Function1<FingerprintingSignal, String> {
    @Override
    public String invoke(FingerprintingSignal signal) {
        return signal.getHashableString();
    }
}
