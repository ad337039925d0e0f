package app.core;

/** Owner handed to ContextNodeBase. */
public interface ScopeOwner {
}
