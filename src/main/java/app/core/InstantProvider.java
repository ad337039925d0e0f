package app.core;

/**
 * Anything that can be read as an Instant.
 */
public interface InstantProvider {
    kotlin.time.Instant toInstant();
}
