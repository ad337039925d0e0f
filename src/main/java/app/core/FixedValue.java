/*
 * Fingerprinting signal whose hashable string is exactly the text it was built with.
 */
package app.core;

public final class FixedValue extends FingerprintingSignal {
    public final String value;

    public FixedValue(String v) {
        // getClass() forces a NullPointerException for a null argument.
        v.getClass();
        value = v;
    }

    @Override
    public final String getHashableString() {
        return value;
    }
}
