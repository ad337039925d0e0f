package com.obnotra.storage.config;

import app.core.CursorUtils;
import app.core.GenericSerializer;
import app.core.IntValueSerializer;
import app.core.InternalSerializer;
import app.core.LongValueSerializer;
import app.core.PluginSerialDescriptor;
import app.core.StructureDecoder;
import app.core.StructureEncoder;
import app.core.UnknownElementException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ConfigCache$LineHealth {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();
    private final long disabledUntil;
    private final int failCount;

    @InternalSerializer
    public static final class $serializer implements GenericSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface; any object that is not a LineHealth fails here
            // with ClassCastException.
            serialize(encoder, (ConfigCache$LineHealth) obj);
        }

        static {
            PluginSerialDescriptor serialDesc = new PluginSerialDescriptor("com.obnotra.storage.config.ConfigCache.LineHealth", INSTANCE, 2);
            // Element indices follow this order, so failCount is 0 and disabledUntil is 1;
            // childSerializers, write$Self and deserialize all rely on it. The true flag marks
            // each element as optional, which lets either be missing from the input.
            serialDesc.addElement("failCount", true);
            serialDesc.addElement("disabledUntil", true);
            descriptor = serialDesc;
        }

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ConfigCache$LineHealth value) {
            SerialDescriptor serialDesc = descriptor;
            StructureEncoder output = encoder.beginStructure(serialDesc);
            ConfigCache$LineHealth.write$Self(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Entries must line up with the descriptor indices, with Int for failCount and Long
            // for disabledUntil.
            return new KSerializer[]{IntValueSerializer.INSTANCE, LongValueSerializer.INSTANCE};
        }

        @Override
        public final ConfigCache$LineHealth deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            StructureDecoder input = decoder.beginStructure(serialDesc);
            long disabledUntil_decoded = 0L;
            boolean reading = true;
            int seenMask = 0;
            int failCount_decoded = 0;
            while (reading) {
                // Elements may arrive in any order or not at all; -1 ends the loop, and each read
                // sets its bit in seenMask so the constructor can tell an absent field from one
                // decoded as 0.
                int index = input.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    failCount_decoded = input.decodeIntElement(serialDesc, 0);
                    seenMask |= 1;
                } else if (index == 1) {
                    disabledUntil_decoded = input.decodeLongElement(serialDesc, 1);
                    seenMask |= 2;
                } else {
                    // Any index other than 0 or 1 aborts decoding instead of skipping the element.
                    throw new UnknownElementException(index);
                }
            }
            input.endStructure(serialDesc);
            return new ConfigCache$LineHealth(seenMask, failCount_decoded, disabledUntil_decoded);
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

    public final int getFailCount() {
        return this.failCount;
    }

    public final long getDisabledUntil() {
        return this.disabledUntil;
    }

    public ConfigCache$LineHealth(int failCount, long disabledUntil) {
        this.failCount = failCount;
        this.disabledUntil = disabledUntil;
    }

    // Used by the deserializer: bit 0 marks failCount as read, bit 1 marks disabledUntil; missing fields fall back to 0.
    public ConfigCache$LineHealth(int seenMask, int failCount, long disabledUntil) {
        this.failCount = (seenMask & 1) == 0 ? 0 : failCount;
        if ((seenMask & 2) == 0) {
            this.disabledUntil = 0L;
            return;
        }
        this.disabledUntil = disabledUntil;
    }

    @Override
    public final String toString() {
        return "LineHealth(failCount=" + this.failCount + ", disabledUntil=" + this.disabledUntil + ")";
    }

    @Override
    public final int hashCode() {
        // For example, failCount 2 and disabledUntil 5 give 2 * 31 + 5 = 67.
        return (Integer.hashCode(this.failCount) * 31) + Long.hashCode(this.disabledUntil);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigCache$LineHealth)) {
            return false;
        }
        ConfigCache$LineHealth lineHealth = (ConfigCache$LineHealth) other;
        if (this.failCount != lineHealth.failCount || this.disabledUntil != lineHealth.disabledUntil) {
            return false;
        }
        return true;
    }

    // Fields still at their default value are written only when the format asks for defaults.
    public static final void write$Self(ConfigCache$LineHealth self, StructureEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc) || self.failCount != 0) {
            output.encodeIntElement(0, self.failCount, serialDesc);
        }
        if (output.shouldEncodeElementDefault(serialDesc) || self.disabledUntil != 0L) {
            long disabledUntil = self.disabledUntil;
            // Writing the index and then the raw long puts disabledUntil at element 1, the same
            // slot deserialize reads with decodeLongElement.
            output.encodeElement(serialDesc, 1);
            output.encodeLong(disabledUntil);
        }
    }
}
