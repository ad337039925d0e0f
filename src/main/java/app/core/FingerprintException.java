/*
 * IllegalStateException subtype with message-only and message-plus-cause constructors, both passed
 * straight to the superclass.
 */
package app.core;

public final class FingerprintException extends IllegalStateException {
    public FingerprintException(String message) {
        super(message);
    }

    public FingerprintException(String message, Throwable cause) {
        super(message, cause);
    }
}
