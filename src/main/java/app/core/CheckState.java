package app.core;

/** The states a check records in its StateStore. */
public enum CheckState {
    SIGNATURE_STATE,
    SIGNATURE_MISMATCH,
    SOURCE_MATCH
}
