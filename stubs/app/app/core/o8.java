// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A FingerprintJS source (the library's Fingerprinter): e is what it reads, a p41 of v00. The library
 * (com.fingerprintjs.android:fingerprint) is served by no reachable registry, so reading fails with that.
 */
final class o8 {
    final Lazy<p41> e;

    o8(Context context) {
        e = LazyKt.lazy(() -> new p41(new o41(
                new IllegalStateException("FingerprintJS (com.fingerprintjs.android:fingerprint) is not on the class path"))));
    }
}
