// Stand-in: part of the FingerprintJS Android library (com.fingerprintjs.android:fingerprint), which no registry here serves.
package app.core;

import kotlin.Lazy;

/**
 * FingerprintJS's signals provider: each field is one device signal (a FingerprintingSignal). The signals are the
 * library's (com.fingerprintjs.android:fingerprint), which no reachable registry serves.
 */
final class FingerprintingSignalsProvider {
    Lazy<FingerprintingSignal> n, o, p, q, r, s, t, u, v, w, x, y, z, A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P,
            Q, R, S, T, U, V, W, X, Y, Z;
}
