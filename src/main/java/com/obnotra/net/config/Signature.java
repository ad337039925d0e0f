package com.obnotra.net.config;

import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.GenericSerializer;
import app.core.CursorUtils;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.core.Objects2;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.Generated;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Signature {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();
    private final String algorithm;
    private final String value;

    public Signature(int seen0, String algorithm, String value) {
        if ((seen0 & 1) == 0) {
            this.algorithm = "RSA-SHA256";
        } else {
            this.algorithm = algorithm;
        }
        if ((seen0 & 2) == 0) {
            this.value = "";
        } else {
            this.value = value;
        }
    }

    public static final void write(Signature self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Objects2.areEqual(self.algorithm, "RSA-SHA256")) {
            output.encodeStringElement(serialDesc, 0, self.algorithm);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Objects2.areEqual(self.value, "")) {
            output.encodeStringElement(serialDesc, 1, self.value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Signature)) {
            return false;
        }
        Signature signature = (Signature) other;
        if (!Objects2.areEqual(this.algorithm, signature.algorithm)) {
            return false;
        }
        if (!Objects2.areEqual(this.value, signature.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.algorithm.hashCode() * 31;
        return this.value.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Signature(algorithm=" + this.algorithm + ", value=" + this.value + ")";
    }

    @Generated
    public static final class $serializer implements GenericSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.net.config.Signature", INSTANCE, 2);
            generatedDescriptor.addElement("algorithm", true);
            generatedDescriptor.addElement("value", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer textSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{textSerializer, textSerializer};
        }

        @Override
        public final Signature deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String algorithm = null;
            String value = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    algorithm = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                } else if (index != 1) {
                    throw new UnknownFieldException(index);
                } else {
                    value = input.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                }
            }
            input.endStructure(serialDesc);
            return new Signature(seen, algorithm, value);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return CursorUtils.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (Signature) value);
        }

        public final void serialize(Encoder encoder, Signature value) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
