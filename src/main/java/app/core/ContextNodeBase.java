package app.core;

/** Base of ContextNode: keeps the owner and create function it is built with. */
public abstract class ContextNodeBase {
    public final ScopeOwner owner;
    public final CreateFunction createFn;

    public ContextNodeBase(ScopeOwner owner, CreateFunction createFn) {
        this.owner = owner;
        this.createFn = createFn;
    }
}
