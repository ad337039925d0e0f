/*
 * Abstract sink; each subclass defines how it acts on a LinkedEntry.
 */
package app.core;

public abstract class ActionDispatcher {
    public abstract void dispatch(LinkedEntry entry);

}
