package app.core;

/** A signature could not be hashed. */
public final class HashException extends Exception {
    public HashException(String message, Throwable cause) {
        super(message, cause);
    }
}
