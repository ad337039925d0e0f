package app.core;

import com.obnotra.ai.provider.ProviderSerializer;
import com.obnotra.storage.export.ExportImport$LegacyTemplate;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Initializers of the export schemas' lazy child serializers: 1 the V1 template list, 2 the V2
 * provider list, 3 and 4 a template's model id lists.
 */
public final class SerializerInitializer implements Function0<Object> {
    private final int kind;

    public SerializerInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                return BuiltinSerializersKt.ListSerializer(ExportImport$LegacyTemplate.$serializer.INSTANCE);
            case 2:
                return BuiltinSerializersKt.ListSerializer(ProviderSerializer.INSTANCE);
            default:
                return BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE);
        }
    }
}
