/*
 * Groups a version record, an announcement, endpoints, an optional usage-tips string and a
 * signature into one configuration object that kotlinx.serialization can decode and encode. The
 * nested $serializer reads each element by index and hands the nested objects to the $serializer
 * instances of VersionInfo, Announcement, Endpoints and Signature. It records the elements it sees
 * as bits for the bitmask constructor, which requires every element except usageTips and defaults
 * usageTips to "". writeSelf writes the nested objects through the same child serializers in index
 * order. The descriptor order, the deserialize cases, the writeSelf indices and the bit values
 * therefore have to change together.
 */
package com.obnotra.net.config;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.CountdownFormatter;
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

public final class RemoteConfig {

    /**
     * Set in the static block at the end of the class, during class initialization.
     */
    public static final Companion Companion;

    /** The serializer, typed, as Kotlin callers ask the class for it. */
    public static KSerializer<RemoteConfig> serializer() {
        return Companion.serializer();
    }
    public static final int $stable;
    private final Announcement announcement;
    private final Endpoints endpoints;
    private final Signature signature;
    private final String usageTips;
    private final VersionInfo version;

    /** Used by the serializer; each bit of {@code seen0} marks a field that was present in the input. */
    public RemoteConfig(int seen0, VersionInfo versionInfo, Announcement announcement, Endpoints endpoints, String usageTips, Signature signature) {
        // 23 is 1 + 2 + 4 + 16, meaning every field except usageTips (bit 8). For example, seen0 = 15
        // lacks signature, so 15 & 23 = 7 and construction throws.
        if (23 != (seen0 & 23)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 23, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // The nested objects are stored as decoded. The required-bit check above ensures that each
        // of them was read.
        this.version = versionInfo;
        this.announcement = announcement;
        this.endpoints = endpoints;
        // Bit 8 is usageTips. When it is absent it becomes "", the value that writeSelf leaves
        // out.
        if ((seen0 & 8) == 0) {
            this.usageTips = "";
        } else {
            this.usageTips = usageTips;
        }
        this.signature = signature;
    }

    public final Announcement getAnnouncement() {
        return this.announcement;
    }

    public final Endpoints getEndpoints() {
        return this.endpoints;
    }

    public final String getUsageTips() {
        return this.usageTips;
    }

    public final VersionInfo getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteConfig)) {
            return false;
        }
        RemoteConfig that = (RemoteConfig) other;
        // Compares the fields in declaration order and returns false at the first one that
        // differs.
        if (!Objects2.areEqual(this.version, that.version)) return false;
        if (!Objects2.areEqual(this.announcement, that.announcement)) return false;
        if (!Objects2.areEqual(this.endpoints, that.endpoints)) return false;
        if (!Objects2.areEqual(this.usageTips, that.usageTips)) return false;
        return Objects2.areEqual(this.signature, that.signature);
    }

    @Override
    public final int hashCode() {
        // version's hash starts the chain, and announcement and endpoints are each added after a
        // multiplication by 31. That sum times 31 goes into combineHash together with usageTips,
        // and signature's hash is added last.
        return this.signature.hashCode()
                + CountdownFormatter.combineHash(
                    this.usageTips,
                    (this.endpoints.hashCode() + ((this.announcement.hashCode() + (this.version.hashCode() * 31)) * 31)) * 31,
                    31);
    }

    @Override
    public final String toString() {
        VersionInfo version = this.version;
        Announcement announcement = this.announcement;
        Endpoints endpoints = this.endpoints;
        String usageTips = this.usageTips;
        Signature signature = this.signature;
        StringBuilder sb = new StringBuilder();
        sb.append("RemoteConfig(version=");
        sb.append(version);
        sb.append(", announcement=");
        sb.append(announcement);
        sb.append(", endpoints=");
        sb.append(endpoints);
        sb.append(", usageTips=");
        sb.append(usageTips);
        sb.append(", signature=");
        sb.append(signature);
        sb.append(")");
        return sb.toString();
    }

    /** Writes all fields; usageTips only when it is not empty or defaults are encoded. */
    public static final void writeSelf(RemoteConfig self, CompositeEncoder output, SerialDescriptor descriptor) {
        // The nested objects are written through the same child serializers that deserialize uses,
        // so each nested class keeps control of its own layout. Only usageTips can be skipped.
        output.encodeSerializableElement(descriptor, 0, VersionInfo.$serializer.INSTANCE, self.version);
        output.encodeSerializableElement(descriptor, 1, Announcement.$serializer.INSTANCE, self.announcement);
        output.encodeSerializableElement(descriptor, 2, Endpoints.$serializer.INSTANCE, self.endpoints);
        if (output.shouldEncodeElementDefault(descriptor, 3) || !Objects2.areEqual(self.usageTips, "")) {
            output.encodeStringElement(descriptor, 3, self.usageTips);
        }
        // signature is written last because its index is 4, after the optional usageTips.
        output.encodeSerializableElement(descriptor, 4, Signature.$serializer.INSTANCE, self.signature);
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
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Five elements in the order version, announcement, endpoints, usageTips, signature.
            // Only usageTips is marked optional, which matches the mask 23 in the constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.obnotra.net.config.RemoteConfig", serializer, 5);
            serialDescriptor.addElement("version", false);
            serialDescriptor.addElement("announcement", false);
            serialDescriptor.addElement("endpoints", false);
            serialDescriptor.addElement("usageTips", true);
            serialDescriptor.addElement("signature", false);
            descriptor = serialDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (RemoteConfig) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Child serializers in descriptor index order. Index 3 is the plain string serializer
            // for usageTips.
            return new KSerializer[] {
                VersionInfo.$serializer.INSTANCE,
                Announcement.$serializer.INSTANCE,
                Endpoints.$serializer.INSTANCE,
                StringSerializer.INSTANCE,
                Signature.$serializer.INSTANCE
            };
        }

        @Override
        public final RemoteConfig deserialize(Decoder decoder) {
            decoder.getClass();
            // Reads the static descriptor directly, the same object that getDescriptor returns.
            SerialDescriptor descriptor = RemoteConfig.$serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            VersionInfo versionInfo = null;
            Announcement announcement = null;
            Endpoints endpoints = null;
            String usageTips = null;
            Signature signature = null;
            boolean decoding = true;
            int flag = 0;
            while (decoding) {
                int elementIndex = composite.decodeElementIndex(descriptor);
                // Case -1 leaves the loop through continue. Every other case reads one element and
                // sets its bit, and an index above 4 throws UnknownFieldException.
                switch (elementIndex) {
                    case -1:
                        decoding = false;
                        continue;
                    case 0:
                        // The previously decoded value, null the first time, is passed to
                        // decodeSerializableElement. A repeated key is therefore decoded with the
                        // earlier value available, and the result replaces the local.
                        versionInfo = (VersionInfo) composite.decodeSerializableElement(
                                descriptor, 0, VersionInfo.$serializer.INSTANCE, versionInfo);
                        flag |= 1;
                        break;
                    case 1:
                        announcement = (Announcement) composite.decodeSerializableElement(
                                descriptor, 1, Announcement.$serializer.INSTANCE, announcement);
                        flag |= 2;
                        break;
                    case 2:
                        endpoints = (Endpoints) composite.decodeSerializableElement(
                                descriptor, 2, Endpoints.$serializer.INSTANCE, endpoints);
                        flag |= 4;
                        break;
                    case 3:
                        usageTips = composite.decodeStringElement(descriptor, 3);
                        flag |= 8;
                        break;
                    case 4:
                        signature = (Signature) composite.decodeSerializableElement(
                                descriptor, 4, Signature.$serializer.INSTANCE, signature);
                        flag |= 16;
                        break;
                    default:
                        throw new UnknownFieldException(elementIndex);
                }
            }

            composite.endStructure(descriptor);
            // The constructor catches absent required elements and throws before any field is
            // assigned.
            return new RemoteConfig(flag, versionInfo, announcement, endpoints, usageTips, signature);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return RemoteConfig.$serializer.descriptor;
        }

        /**
         * A null encoder or config fails on getClass. writeSelf runs between beginStructure and
         * endStructure.
         */
        public final void serialize(Encoder encoder, RemoteConfig config) {
            encoder.getClass();
            config.getClass();
            SerialDescriptor descriptor = RemoteConfig.$serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            RemoteConfig.writeSelf(config, output, descriptor);
            output.endStructure(descriptor);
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
}
