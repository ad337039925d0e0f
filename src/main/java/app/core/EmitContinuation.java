/*
 * Holds the suspended state of FilteringCollector.emit so that call can resume where it stopped.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation
extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public Object sourceArg;
    public FlowCollector flow;
    public int savedLabel;
    public final FilteringCollector owner;

    public EmitContinuation(FilteringCollector filteringCollector, Continuation continuation) {
        super(continuation);
        this.owner = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the top bit flags the frame as being resumed, and emit is then re-entered with
        // null and this same frame rather than a new one.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
