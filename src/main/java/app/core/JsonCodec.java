package app.core;

/** Base of ContextNode: keeps the owner and create function it is built with. */
public abstract class JsonCodec {
    public final ScopeOwner owner;
    public final Lambda2 createFn;

    public JsonCodec(ScopeOwner owner, Lambda2 createFn) {
        this.owner = owner;
        this.createFn = createFn;
    }
}
