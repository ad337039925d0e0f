package app.core;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler LocalBroadcastManager (Fingerprint kind 0) makes for its owner. */
final class LocalBroadcastHandler extends Handler {
    final Fingerprint owner;

    LocalBroadcastHandler(Fingerprint owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
}
