/*
 * Holds one AI provider's configuration in final fields: id, name, provider type, base URL, API
 * key, model list and two flags. It also supports kotlinx serialization. The nested serializer
 * fixes eight elements; deserialize records in a seen bitmask which elements arrived and passes it
 * to a constructor that rejects input lacking any of the first four and fills defaults for the
 * rest. write$Self mirrors those defaults by leaving them out on output. copy and the masked
 * constructor use the same bit positions, where bit 1 << index stands for element index.
 */
package com.obnotra.ai.provider;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.CountdownFormatter;
import app.core.CursorUtils;
import kotlin.collections.EmptyList;
import app.core.EventLambda;
import app.core.GenericSerializer;
import app.core.HiddenDeclaration;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.core.Objects2;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlin.LazyKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable(with = ProviderSerializer.class)
public final class Provider {
    public static final int $stable = 8;
    /**
     * Lazily built serializers indexed by element position. Only the provider type (2) and the
     * models list (5) have one; the other slots stay null because those elements use primitive
     * encode and decode calls. PUBLICATION mode lets concurrent first calls each run the
     * initializer while all of them see one published value.
     */
    private static final Lazy[] CHILD_SERIALIZERS = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new EventLambda(12)), null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new EventLambda(13)), null, null};
    public static final Companion Companion = new Companion();

    private final String id;
    private final String name;
    private final ProviderType provider;
    private final String baseUrl;
    private final String apiKey;
    private final List<ProviderModel> models;
    private final boolean isBuiltin;
    private final boolean enabled;

    /**
     * Stores every argument as given, with no checks.
     */
    public Provider(String id, String name, ProviderType provider, String baseUrl, String apiKey, List models, boolean isBuiltin, boolean enabled) {
        this.id = id;
        this.name = name;
        this.provider = provider;
        this.baseUrl = baseUrl;
        this.apiKey = apiKey;
        this.models = models;
        this.isBuiltin = isBuiltin;
        this.enabled = enabled;
    }

    /**
     * Applies defaults by bit. Bit 16 replaces apiKey with "", and enabled is always true. For
     * example, mask 16 gives apiKey "" while mask 0 keeps the passed key. Other bits have no
     * effect.
     */
    public Provider(String id, String name, ProviderType provider, String baseUrl, String apiKey, List models, boolean isBuiltin, int mask) {
        this(id, name, provider, baseUrl, (mask & 16) != 0 ? "" : apiKey, models, isBuiltin, true);
    }


    // seen 的各位表示对应字段是否已读到；前四个字段必须存在，其余缺省时取默认值
    public Provider(int seen, String id, String name, ProviderType provider, String baseUrl, String apiKey, List models, boolean isBuiltin, boolean enabled) {
        // Bits 1, 2, 4 and 8 stand for id, name, provider and baseUrl. For example, seen = 11
        // lacks bit 4, so 11 & 15 = 11 fails the check, and the absent provider element is
        // reported using the descriptor's element names.
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
        this.provider = provider;
        this.baseUrl = baseUrl;
        if ((seen & 16) == 0) {
            this.apiKey = "";
        } else {
            this.apiKey = apiKey;
        }
        if ((seen & 32) == 0) {
            // Absent models become the shared empty list, which is also the value write$Self
            // compares against when deciding to omit models.
            this.models = EmptyList.INSTANCE;
        } else {
            this.models = models;
        }
        if ((seen & 64) == 0) {
            this.isBuiltin = false;
        } else {
            this.isBuiltin = isBuiltin;
        }
        if ((seen & 128) == 0) {
            // enabled defaults to true, unlike isBuiltin, which defaults to false.
            this.enabled = true;
        } else {
            this.enabled = enabled;
        }
    }

    public static final Lazy[] getChildSerializers() {
        return CHILD_SERIALIZERS;
    }

    // mask 中置位的参数沿用 provider 的原值
    public static Provider copy(Provider provider, String name, String baseUrl, String apiKey, List models, boolean enabled, int mask) {
        String id = provider.id;
        String newName = (mask & 2) != 0 ? provider.name : name;
        ProviderType providerType = provider.provider;
        String newBaseUrl = (mask & 8) != 0 ? provider.baseUrl : baseUrl;
        String newApiKey = (mask & 0x10) != 0 ? provider.apiKey : apiKey;
        List newModels = (mask & 0x20) != 0 ? provider.models : models;
        boolean isBuiltin = provider.isBuiltin;
        boolean newEnabled = (mask & 0x80) != 0 ? provider.enabled : enabled;
        return new Provider(id, newName, providerType, newBaseUrl, newApiKey, newModels, isBuiltin, newEnabled);
    }

    /**
     * Always writes the four required elements. The optional ones are written only when they
     * differ from the seen-constructor's defaults or the encoder asks for defaults, so a round
     * trip restores the same values.
     */
    public static final void write$Self(Provider self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.name);
        output.encodeSerializableElement(serialDesc, 2, (KSerializer) CHILD_SERIALIZERS[2].getValue(), self.provider);
        output.encodeStringElement(serialDesc, 3, self.baseUrl);
        if (output.shouldEncodeElementDefault(serialDesc, 4) || !Objects2.equal(self.apiKey, "")) {
            output.encodeStringElement(serialDesc, 4, self.apiKey);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !Objects2.equal(self.models, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 5, (KSerializer) CHILD_SERIALIZERS[5].getValue(), self.models);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.isBuiltin) {
            output.encodeBooleanElement(serialDesc, 6, self.isBuiltin);
        }
        // Because enabled defaults to true, it is written only when it is false, unless defaults
        // are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !self.enabled) {
            output.encodeBooleanElement(serialDesc, 7, self.enabled);
        }
    }

    /**
     * Compares all eight fields; the provider type is compared by reference.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Provider)) {
            return false;
        }
        Provider other = (Provider) obj;
        if (!Objects2.equal(this.id, other.id)) {
            return false;
        }
        if (!Objects2.equal(this.name, other.name)) {
            return false;
        }
        if (this.provider != other.provider) {
            return false;
        }
        if (!Objects2.equal(this.baseUrl, other.baseUrl)) {
            return false;
        }
        if (!Objects2.equal(this.apiKey, other.apiKey)) {
            return false;
        }
        if (!Objects2.equal(this.models, other.models)) {
            return false;
        }
        if (this.isBuiltin != other.isBuiltin) {
            return false;
        }
        return this.enabled == other.enabled;
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final String getId() {
        return this.id;
    }

    public final List<ProviderModel> getModels() {
        return this.models;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Chains all eight fields that equals compares with multiplier 31, so equal providers produce
     * equal hashes.
     */
    public final int hashCode() {
        int result = this.id.hashCode() * 31;
        int nameHash = CountdownFormatter.hash(this.name, result, 31);
        int providerHash = this.provider.hashCode();
        int baseUrlHash = CountdownFormatter.hash(this.baseUrl, (providerHash + nameHash) * 31, 31);
        int apiKeyHash = CountdownFormatter.hash(this.apiKey, baseUrlHash, 31);
        int modelsHash = this.models.hashCode();
        int hashWithFlag = CountdownFormatter.hashWithFlag((modelsHash + apiKeyHash) * 31, 31, this.isBuiltin);
        int enabledHash = Boolean.hashCode(this.enabled);
        return hashWithFlag + enabledHash;
    }

    public final boolean isBuiltin() {
        return this.isBuiltin;
    }

    /**
     * Lists every field in declaration order.
     */
    public final String toString() {
        String id = this.id;
        String name = this.name;
        ProviderType providerType = this.provider;
        String baseUrl = this.baseUrl;
        String apiKey = this.apiKey;
        List list = this.models;
        boolean isBuiltin = this.isBuiltin;
        boolean enabled = this.enabled;
        StringBuilder builder = CountdownFormatter.buildString("Provider(id=", id, ", name=", name, ", provider=");
        builder.append(providerType);
        builder.append(", baseUrl=");
        builder.append(baseUrl);
        builder.append(", apiKey=");
        builder.append(apiKey);
        builder.append(", models=");
        builder.append(list);
        builder.append(", isBuiltin=");
        builder.append(isBuiltin);
        builder.append(", enabled=");
        return builder.toString() + enabled + ")";
    }

    @HiddenDeclaration
    public static final class $serializer implements GenericSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes indices 0 to 7 used by deserialize, write$Self,
            // childSerializers and CHILD_SERIALIZERS. false marks the four required elements.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.ai.provider.Provider", INSTANCE, 8);
            pluginDescriptor.addElement("id", false);
            pluginDescriptor.addElement("name", false);
            pluginDescriptor.addElement("provider", false);
            pluginDescriptor.addElement("baseUrl", false);
            pluginDescriptor.addElement("apiKey", true);
            pluginDescriptor.addElement("models", true);
            pluginDescriptor.addElement("isBuiltin", true);
            pluginDescriptor.addElement("enabled", true);
            descriptor = pluginDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Provider) obj);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The provider-type and models serializers come from the same lazy array that
            // write$Self and deserialize use, so all three paths agree.
            Lazy[] serializers = Provider.getChildSerializers();
            KSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer providerTypeSerializer = (KSerializer) serializers[2].getValue();
            KSerializer modelsSerializer = (KSerializer) serializers[5].getValue();
            KSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, providerTypeSerializer, stringSerializer, stringSerializer, modelsSerializer, booleanSerializer, booleanSerializer};
        }

        @Override
        public final Provider deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] serializers = Provider.getChildSerializers();
            String id = null;
            String name = null;
            ProviderType providerType = null;
            String baseUrl = null;
            String apiKey = null;
            List models = null;
            int seen = 0;
            boolean isBuiltin = false;
            boolean enabled = false;
            while (true) {
                int itemIndex = input.decodeElementIndex(descriptor);
                switch (itemIndex) {
                    case -1:
                        input.endStructure(descriptor);
                        return new Provider(seen, id, name, providerType, baseUrl, apiKey, models, isBuiltin, enabled);
                    case 0:
                        id = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        name = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        // Passes the value decoded so far as the previous-value argument. The
                        // models element at index 5 does the same.
                        providerType = (ProviderType) input.decodeSerializableElement(descriptor, 2, (KSerializer) serializers[2].getValue(), providerType);
                        seen |= 4;
                        break;
                    case 3:
                        baseUrl = input.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        apiKey = input.decodeStringElement(descriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        models = (List) input.decodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), models);
                        seen |= 32;
                        break;
                    case 6:
                        isBuiltin = input.decodeBooleanElement(descriptor, 6);
                        seen |= 64;
                        break;
                    case 7:
                        enabled = input.decodeBooleanElement(descriptor, 7);
                        seen |= 128;
                        break;
                    default:
                        // Any index outside 0 to 7 throws.
                        throw new UnknownFieldException(itemIndex);
                }
            }
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Uses the static descriptor field directly, which is the same object getDescriptor
         * returns.
         */
        public final void serialize(Encoder encoder, Provider provider) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            Provider.write$Self(provider, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return CursorUtils.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {

        /**
         * Returns the singleton serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
