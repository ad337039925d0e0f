package app.core;

/** Create function handed to ContextNodeBase. */
public interface CreateFunction {
}
