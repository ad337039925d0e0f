/*
 * A Function0 that builds a kotlinx.serialization serializer on demand, branching on the kind
 * fixed at construction.
 */
package app.core;

import com.obnotra.ai.provider.ProviderModel;
import com.obnotra.ai.provider.ProviderType;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** Initializers of Provider's lazy child serializers: 12 the provider type, 13 the model list. */
public final class EventLambda implements Function0<Object> {
    private final int kind;

    public EventLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 12) {
            return ProviderType.Companion.serializer();
        }
        // Any kind other than 12 reaches this branch, not just 13.
        return BuiltinSerializersKt.ListSerializer(ProviderModel.Companion.serializer());
    }
}
