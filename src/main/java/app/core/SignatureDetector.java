package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** Detector of a repackaged app: its package name, signing certificate and installer against the config. */
public final class SignatureDetector extends Detector {
    public final SecurityConfig config;
    public final StateStore stateStore;
    /** The options the check runs with: the config. */
    public final SecurityConfig options;
    /** Payloads of the native certificate answer: a hook, an error, and nothing found. */
    public final byte[] hookMarker = {1};
    public final byte[] errorMarker = {2};
    public final byte[] okMarker = {};

    public SignatureDetector(SecurityConfig config, StateStore stateStore) {
        this.config = config;
        this.stateStore = stateStore;
        this.options = config;
    }

    /** The Base64 SHA-256 of a signing certificate, as config.signatureHashes holds them. */
    public static String signatureHash(Signature signature) throws HashException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new HashException(e.getMessage(), e);
        }
    }

    public static X509Certificate toCertificate(Signature signature) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
    }

    public void reportCertificate(String key, X509Certificate certificate) {
        entries.add(new DetailEntry(key, certificate));
    }

    /** Whether the app's installer is missing or none of config.sourcePrefixes (reported). */
    public Boolean checkInstaller(Context context) throws PackageManager.NameNotFoundException {
        String installer = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
        if (installer != null) {
            for (String prefix : config.sourcePrefixes) {
                if (installer.startsWith(prefix)) return false;
            }
        }
        report("installer", String.valueOf(installer));
        return true;
    }
}
