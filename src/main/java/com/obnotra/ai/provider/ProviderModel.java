/*
 * Holds a model identifier, an optional display name and a vision flag, plus the
 * kotlinx.serialization code that turns the object into an encoded structure and back. The nested
 * $serializer reads elements by index into local variables and records each element it sees as one
 * bit. It passes both to the bitmask constructor, which rejects input that lacks modelId and gives
 * absent optional fields null or false. Encoding goes through $serializer.serialize, which opens a
 * structure, lets writeSelf write the elements in descriptor order, and then closes it. The
 * element indices 0 to 2 in the descriptor, writeSelf and deserialize must stay aligned with the
 * bit values 1, 2 and 4.
 */
package com.obnotra.ai.provider;

import app.core.ArrayUtils;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.CursorUtils;
import app.core.EjectRouting;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.core.GenericSerializer;
import app.core.Objects2;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * The annotation names a separate serializer class, while Companion.serializer returns the nested
 * $serializer.
 */
@Serializable(with = ProviderModelSerializer.class)
public final class ProviderModel {

    public static final int $stable = 0;
    private final String modelId;
    private final String displayName;
    private final boolean supportsVision;
    public static final Companion Companion = new Companion();

    public ProviderModel(String modelId, boolean supportsVision) {
        // Calling getClass on a null modelId throws NullPointerException, so this constructor
        // never stores a null id, and displayName is always null here.
        modelId.getClass();
        this.modelId = modelId;
        this.displayName = null;
        this.supportsVision = supportsVision;
    }

    /** Used by the serializer; each bit of {@code i} marks a field that was present in the input. */
    public ProviderModel(int i, String modelId, String displayName, boolean supportsVision) {
        // Bit 1 stands for modelId, the only required element. For example, i = 6 (only
        // displayName and supportsVision were read) fails this test and throws a missing-field
        // exception built from the descriptor.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.modelId = modelId;
        // An absent element gets the same default that writeSelf leaves out, so a model encoded
        // without defaults decodes back to an equal object.
        if ((i & 2) == 0) {
            this.displayName = null;
        } else {
            this.displayName = displayName;
        }
        if ((i & 4) == 0) {
            this.supportsVision = false;
        } else {
            this.supportsVision = supportsVision;
        }
    }

    /** Writes the fields; optional ones only when they differ from their defaults or defaults are encoded. */
    public static final void writeSelf(ProviderModel self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, self.modelId);
        // displayName is skipped when it is null, unless the encoder asks for defaults.
        // supportsVision is skipped when false in the same way. Both match the defaults that the
        // bitmask constructor restores.
        if (output.shouldEncodeElementDefault(descriptor, 1) || self.displayName != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, self.displayName);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || self.supportsVision) {
            output.encodeBooleanElement(descriptor, 2, self.supportsVision);
        }
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getModelId() {
        return this.modelId;
    }

    public final boolean getSupportsVision() {
        return this.supportsVision;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof ProviderModel)) {
            return false;
        }
        ProviderModel that = (ProviderModel) any;
        return Objects2.areEqual(this.modelId, that.modelId)
                && Objects2.areEqual(this.displayName, that.displayName)
                && this.supportsVision == that.supportsVision;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is folded in with factor 31, and a null displayName counts as 0. For
        // example, a model with no display name gives (modelId.hashCode() * 31 + 0) * 31 +
        // Boolean.hashCode(supportsVision).
        int i = this.modelId.hashCode() * 31;
        String displayName = this.displayName;
        return Boolean.hashCode(this.supportsVision) + ((i + (displayName == null ? 0 : displayName.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        String modelId = this.modelId;
        String displayName = this.displayName;
        boolean supportsVision = this.supportsVision;
        StringBuilder sb = new StringBuilder("ProviderModel(modelId=");
        sb.append(modelId);
        sb.append(", displayName=");
        sb.append(displayName);
        sb.append(", supportsVision=");
        sb.append(supportsVision);
        sb.append(')');
        return sb.toString();
    }

    @EjectRouting
    public static final class $serializer implements GenericSerializer {

        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer obj = new $serializer();
            INSTANCE = obj;
            // The descriptor receives this serializer so it can reach childSerializers for element
            // types. The count 3 must equal the number of addElement calls, and each boolean
            // argument marks an element as optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.ai.provider.ProviderModel", obj, 3);
            pluginGeneratedSerialDescriptor.addElement("modelId", false);
            pluginGeneratedSerialDescriptor.addElement("displayName", true);
            pluginGeneratedSerialDescriptor.addElement("supportsVision", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public void serialize(Encoder output, Object value) {
            serialize(output, (ProviderModel) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The order matches the descriptor. The display-name serializer is wrapped as nullable
            // because that element may encode null.
            return new KSerializer[]{stringSerializer, ArrayUtils.makeNullable(stringSerializer), BooleanSerializer.INSTANCE};
        }

        @Override
        public final ProviderModel deserialize(Decoder input) {
            input.getClass();
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = input.beginStructure(descriptor);
            boolean decoding = true;
            int i = 0;
            String modelId = null;
            String displayName = null;
            boolean supportsVision = false;

            while (decoding) {
                // decodeElementIndex returns -1 once the structure has no more elements. Any index
                // outside 0 to 2 is rejected with UnknownFieldException.
                int element = composite.decodeElementIndex(descriptor);
                if (element == -1) {
                    decoding = false;
                } else if (element == 0) {
                    modelId = composite.decodeStringElement(descriptor, 0);
                    i |= 1;
                } else if (element == 1) {
                    // The current local is passed in as the previous value, and the returned value
                    // replaces it, so a repeated key overwrites the earlier one.
                    displayName = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, displayName);
                    i |= 2;
                } else {
                    if (element != 2) {
                        throw new UnknownFieldException(element);
                    }
                    supportsVision = composite.decodeBooleanElement(descriptor, 2);
                    i |= 4;
                }
            }
            composite.endStructure(descriptor);
            // The constructor reads the collected bits and handles both missing required elements
            // and defaults.
            return new ProviderModel(i, modelId, displayName, supportsVision);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * getClass rejects a null encoder or model before the structure is opened. endStructure
         * must follow writeSelf so that the format can close the object.
         */
        public final void serialize(Encoder output, ProviderModel model) {
            output.getClass();
            model.getClass();
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = output.beginStructure(descriptor);
            ProviderModel.writeSelf(model, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return CursorUtils.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
