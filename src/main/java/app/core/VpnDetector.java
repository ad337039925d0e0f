package app.core;

/** Detector of an active VPN. */
public final class VpnDetector extends Detector {
}
