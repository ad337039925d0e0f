package app.core;

/** Owner handed to JsonCodec. */
public interface ScopeOwner {
}
