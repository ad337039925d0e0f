package app.core;

/** Keeps the outcome of the latest optional-element check (FunctionReferenceAdapter kind 0). */
public final class OptionalFlagSink {
    public boolean lastResult;
}
