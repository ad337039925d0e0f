package app.core;

/** One device or app check; run() gives its three verdicts. */
public interface SecurityCheck {
    CheckResult run();
}
