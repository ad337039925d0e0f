package app.core;

/**
 * Adds no behaviour of its own; construction passes straight to JsonCodec.
 */
public final class ContextNode extends JsonCodec {
   public ContextNode(ScopeOwner owner, Lambda2 createFn) {
      super(owner, createFn);
   }
}
