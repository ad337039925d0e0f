package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * A two-argument function reference whose body is selected by {@link #kind}.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceBase implements SuspendFunction2 {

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
                // The result is true only when descriptor.i(index) is false and
                // descriptor.h(index).c() is true. h(index) is never called when i(index) is true.
                if (!descriptor.i(index) && descriptor.h(index).c()) {
                    result = true;
                }
                // The receiver keeps the outcome of the latest call, which is also returned boxed.
                receiver.lastResult = result;
                return Boolean.valueOf(result);
            // Kind 1 and every other non-zero kind run the same call on the receiver.
            case 1:
                DrawScopeAction block = (DrawScopeAction) first;
                Continuation continuation = (Continuation) second;
                Object runResult = DataSourceSupport.run((DataSource) this.receiver, block, continuation);
                return runResult;
            default:
                DrawScopeAction defaultBlock = (DrawScopeAction) first;
                Continuation defaultContinuation = (Continuation) second;
                Object defaultResult = DataSourceSupport.run((DataSource) this.receiver, defaultBlock, defaultContinuation);
                return defaultResult;
        }
    }
}
