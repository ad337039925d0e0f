package app.core;

/** Detector of an attached debugger, a debuggable app or a tracer. */
public final class DebuggerDetector extends Detector {
    public void reportFlag(String flag) {
        report(flag, "true");
    }
}
