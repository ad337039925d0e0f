// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;

/**
 * A FingerprintJS source (the library's Fingerprinter): sources is what it reads, a BoxedResult of
 * FingerprinterSources. The library (com.fingerprintjs.android:fingerprint) is served by no reachable registry, so
 * reading fails with that.
 */
final class Fingerprinter {
    final Lazy<BoxedResult> sources;

    Fingerprinter(Context context) {
        sources = LazyKt.lazy(() -> new BoxedResult(new Result.Failure(
                new IllegalStateException("FingerprintJS (com.fingerprintjs.android:fingerprint) is not on the class path"))));
    }
}
