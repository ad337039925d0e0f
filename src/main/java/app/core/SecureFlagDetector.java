package app.core;

/** Detector of the developer-options secure setting. */
public final class SecureFlagDetector extends Detector {
}
