package app.core;

/**
 * Anything that can be read as an InstantValue.
 */
public interface InstantProvider {
    InstantValue toInstant();
}
