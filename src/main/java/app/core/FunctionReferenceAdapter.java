package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A two-argument function reference whose body is selected by {@link #kind}.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function2 {

    /** Selects which body {@link #invoke(Object, Object)} runs. */
    public final int kind;

    public FunctionReferenceAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int kind) {
        super(i, obj, cls, str, str2, i2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                SerialDescriptor descriptor = (SerialDescriptor) first;
                int index = ((Number) second).intValue();
                final OptionalFlagSink receiver = (OptionalFlagSink) this.receiver;
                boolean result = false;
                // The result is true only when the element is not optional and its descriptor is
                // nullable; the element descriptor is not read for an optional element.
                if (!descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable()) {
                    result = true;
                }
                // The receiver keeps the outcome of the latest call, which is also returned boxed.
                receiver.lastResult = result;
                return Boolean.valueOf(result);
            // Kind 1 and every other non-zero kind run the same call on the receiver.
            case 1:
                Function1 block = (Function1) first;
                Continuation continuation = (Continuation) second;
                Object runResult = DBUtil.performInTransactionSuspending((RoomDatabase) this.receiver, block, continuation);
                return runResult;
            default:
                Function1 defaultBlock = (Function1) first;
                Continuation defaultContinuation = (Continuation) second;
                Object defaultResult = DBUtil.performInTransactionSuspending((RoomDatabase) this.receiver, defaultBlock, defaultContinuation);
                return defaultResult;
        }
    }
}
