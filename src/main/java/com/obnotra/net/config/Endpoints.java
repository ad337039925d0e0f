/*
 * Holds a primary and a fallback endpoint string, both defaulting to empty, along with their
 * kotlinx.serialization support. $serializer.deserialize gathers whichever of the two elements
 * appear and passes a bitmask to the matching constructor, which fills in the rest with "". Since
 * neither element is required, an empty structure decodes to the same value the no-argument
 * constructor builds. writeSelf leaves out empty strings unless the encoder asks for defaults, so
 * encoding and then decoding keeps values equal.
 */
package com.obnotra.net.config;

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
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Endpoints {

    public static final int $stable;
    private final String fallback;
    private final String primary;
    public static final Companion Companion;

    /** The serializer, typed, as Kotlin callers ask the class for it. */
    public static KSerializer<Endpoints> serializer() {
        return Companion.serializer();
    }

    public static final class Companion {
        public Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @EjectRouting
    public static final class $serializer implements GenericSerializer {

        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer obj = new $serializer();
            INSTANCE = obj;
            // Both elements are marked optional. Their indices 0 and 1 match the bits 1 and 2 used
            // in deserialize and in the constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.net.config.Endpoints", obj, 2);
            pluginGeneratedSerialDescriptor.addElement("primary", true);
            pluginGeneratedSerialDescriptor.addElement("fallback", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public void serialize(Encoder output, Object value) {
            serialize(output, (Endpoints) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer serializer = StringSerializer.INSTANCE;
            // Serializers for primary and fallback, in descriptor order.
            return new KSerializer[]{serializer, serializer};
        }

        @Override
        public final Endpoints deserialize(Decoder input) {
            input.getClass();
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = input.beginStructure(descriptor);
            boolean decoding = true;
            String fallback = null;
            String primary = null;
            int seen = 0;

            while (decoding) {
                // -1 ends the loop, index 0 reads primary and index 1 reads fallback. Any other
                // index throws UnknownFieldException, and a repeated key overwrites the earlier
                // local.
                int element = composite.decodeElementIndex(descriptor);
                if (element == -1) {
                    decoding = false;
                } else if (element == 0) {
                    primary = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else {
                    if (element != 1) {
                        throw new UnknownFieldException(element);
                    }
                    fallback = composite.decodeStringElement(descriptor, 1);
                    seen |= 2;
                }
            }
            composite.endStructure(descriptor);
            // With no required bits, seen = 0 is accepted and yields both fields as "".
            return new Endpoints(seen, primary, fallback);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder output, Endpoints endpoints) {
            output.getClass();
            // getClass on a null encoder or value throws before any output is started.
            endpoints.getClass();
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = output.beginStructure(descriptor);
            Endpoints.writeSelf(endpoints, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return CursorUtils.EMPTY_SERIALIZERS;
        }
    }

    static {
        $stable = 0;
        Companion = new Companion();
    }

    /**
     * Builds the all-default value, which equals what decoding an empty structure returns.
     */
    public Endpoints() {
        this.primary = "";
        this.fallback = "";
    }

    /** Used by the serializer; each bit of {@code seen0} marks a field that was present in the input. */
    public Endpoints(int seen0, String primary, String fallback) {
        // There is no missing-field check, since every field has a default. Any bit pattern is
        // accepted; for example, seen0 = 2 keeps fallback and sets primary to "".
        if ((seen0 & 1) == 0) {
            this.primary = "";
        } else {
            this.primary = primary;
        }
        if ((seen0 & 2) == 0) {
            this.fallback = "";
        } else {
            this.fallback = fallback;
        }
    }

    /** Writes each field only when it differs from its default or defaults are encoded. */
    public static final void writeSelf(Endpoints self, CompositeEncoder output, SerialDescriptor descriptor) {
        // For an instance from the no-argument constructor, nothing is written unless defaults are
        // encoded, so the result is an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !Objects2.areEqual(self.primary, "")) {
            output.encodeStringElement(descriptor, 0, self.primary);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || !Objects2.areEqual(self.fallback, "")) {
            output.encodeStringElement(descriptor, 1, self.fallback);
        }
    }

    public final String getFallback() {
        return this.fallback;
    }

    public final String getPrimary() {
        return this.primary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Endpoints)) {
            return false;
        }
        Endpoints that = (Endpoints) other;
        return Objects2.areEqual(this.primary, that.primary) && Objects2.areEqual(this.fallback, that.fallback);
    }

    @Override
    public final int hashCode() {
        // Computed as primary's hash times 31 plus fallback's hash. For two empty strings this is
        // 0 * 31 + 0 = 0.
        return this.fallback.hashCode() + (this.primary.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String primary = this.primary;
        String fallback = this.fallback;
        StringBuilder sb = new StringBuilder("Endpoints(primary=");
        sb.append(primary);
        sb.append(", fallback=");
        sb.append(fallback);
        sb.append(')');
        return sb.toString();
    }
}
