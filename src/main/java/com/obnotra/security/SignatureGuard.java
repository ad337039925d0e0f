/*
 * Computes a SHA-256 digest of the app's first APK content signing certificate and returns it as
 * text, joining the digest bytes with no separator through a DispatchFunction. The package info is
 * requested with GET_SIGNING_CERTIFICATES. A null result means signing info was missing or empty,
 * or some step threw.
 */
package com.obnotra.security;

import app.core.BlockDelegate;
import app.core.DispatchFunction;
import app.core.BlockSource;
import app.core.ByteArrays;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.obnotra.ObnotraApp;

import java.security.MessageDigest;

public final class SignatureGuard {
    public static final BlockDelegate encoder;

    static {
        BlockSource blockSource = new BlockSource(4);
        encoder = new BlockDelegate(blockSource);
    }

    public static String getSignatureHash(ObnotraApp app) {
        SigningInfo signingInfo;
        Signature[] apkContentsSigners;
        try {
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            // Each null or empty check short-circuits to the null return; when several signers
            // exist, only the first is hashed.
            if ((signingInfo = packageInfo.signingInfo) != null && (apkContentsSigners = signingInfo.getApkContentsSigners()) != null && apkContentsSigners.length != 0) {
                byte[] signatureBytes = apkContentsSigners[0].toByteArray();
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatureBytes);
                digest.getClass();
                return ByteArrays.joinToString(digest, "", new DispatchFunction(3), 30);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
