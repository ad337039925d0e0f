package app.core;

/**
 * Adds no behaviour of its own; construction passes straight to ContextNodeBase.
 */
public final class ContextNode extends ContextNodeBase {
   public ContextNode(ScopeOwner owner, CreateFunction createFn) {
      super(owner, createFn);
   }
}
