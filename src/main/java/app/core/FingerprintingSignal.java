package app.core;

/** A FingerprintJS device signal, as the fingerprint joins it: getHashableString() gives its text (FixedValue). */
public abstract class FingerprintingSignal {
    public abstract String getHashableString();
}
