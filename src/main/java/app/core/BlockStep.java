package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.ChannelFlow;

/**
 * Runs a user block against the scope it is collected into.
 */
public class BlockStep extends ChannelFlow {

    // The user block; run by collectTo(CoroutineScope2, Continuation).
    public final Function2 block;

    public BlockStep(Function2 block, CoroutineContext parentContext, int arg,
                     BufferOverflow placement) {
        super(parentContext, arg, placement);
        this.block = block;
    }

    /**
     * Runs the block in the given scope.
     *
     * @param scope the scope the block runs in
     * @return the suspend marker if the block suspended, else {@link Unit#INSTANCE}
     */
    @Override
    public Object collectTo(ProducerScope scope, Continuation cont) {
        Function2 block = this.block;
        // The scope is passed as the block's first argument.
        Object result = block.invoke(scope, cont);
        // The suspend marker must pass through unchanged so the caller suspends too. Any other
        // result is dropped and replaced by Unit.INSTANCE.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Creates a new instance for the same block with the given context and settings.
     */
    @Override
    public ChannelFlow create(CoroutineContext parentContext, int arg, BufferOverflow mode) {
        // The new step shares this same block instance. Only the context, arg and placement
        // differ.
        return new BlockStep(this.block, parentContext, arg, mode);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
