package com.aheaditec.talsec_security.security;

import android.content.Context;

/**
 * Stand-in for the native checks of freeRASP (Talsec), a proprietary native library that no registry serves. It has
 * only the members DetectionTask calls, and answers as a device on which the native checks find nothing: each answer
 * is an empty payload, that is the one checksum byte (the first key) masked with the second key (see Detector).
 */
public final class Natives {
    public static final Natives a = new Natives();

    private Natives() {
    }

    private static byte[] nothingFound(byte seed, byte mask) {
        return new byte[]{(byte) (seed ^ mask)};
    }

    /** Native hook check. */
    public byte[] f(byte seed, byte mask) {
        return nothingFound(seed, mask);
    }

    /** Native SELinux and hook values. */
    public byte[] o(byte seed, byte mask) {
        return nothingFound(seed, mask);
    }

    /** Native package-name check against the given names. */
    public byte[] h(Context context, byte[] names, byte seed, byte mask) {
        return nothingFound(seed, mask);
    }

    /** Native signing-certificate check against the given hashes. */
    public byte[] j(Context context, byte[] hashes, byte seed, byte mask) {
        return nothingFound(seed, mask);
    }

    /** Native installer-source check against the given sources. */
    public byte[] i(Context context, byte[] sources, byte seed, byte mask) {
        return nothingFound(seed, mask);
    }
}
