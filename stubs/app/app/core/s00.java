// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import kotlin.jvm.functions.Function1;

/** FingerprintJS's device id job: hands the source's device id result to onResult, or zv.a to onError. */
final class s00 implements Runnable {
    final o8 source;
    final Function1<Object, ?> onResult;
    final Function1<Object, ?> onError;

    s00(o8 source, Function1<Object, ?> onResult, Function1<Object, ?> onError) {
        this.source = source;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public void run() {
        Object raw = source.e.getValue().c;
        if (raw instanceof o41) {
            onError.invoke(zv.a);
        } else {
            onResult.invoke(((v00) raw).b);
        }
    }
}
