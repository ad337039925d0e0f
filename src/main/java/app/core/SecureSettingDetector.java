package app.core;

/** Detector of the ADB secure setting. */
public final class SecureSettingDetector extends Detector {
}
