// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

/**
 * FingerprintJS's device id job: hands the source's device id result to onResult, or EmptyDeviceIdResult.INSTANCE to
 * onError.
 */
final class DeviceIdJob implements Runnable {
    final Fingerprinter source;
    final Function1<Object, ?> onResult;
    final Function1<Object, ?> onError;

    DeviceIdJob(Fingerprinter source, Function1<Object, ?> onResult, Function1<Object, ?> onError) {
        this.source = source;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public void run() {
        Object raw = source.sources.getValue().value;
        if (raw instanceof Result.Failure) {
            onError.invoke(EmptyDeviceIdResult.INSTANCE);
        } else {
            onResult.invoke(((FingerprinterSources) raw).deviceIdResult);
        }
    }
}
