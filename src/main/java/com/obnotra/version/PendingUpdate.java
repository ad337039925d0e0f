/*
 * Holds three strings, latest, downloadUrl and changelog, and the kotlinx.serialization code that
 * reads and writes them. The nested $serializer describes them as three required string elements
 * with indices 0, 1 and 2. deserialize reads elements in whatever order the decoder reports them
 * and records each one in a bitmask. It then passes that mask to a constructor that throws unless
 * all three bits are set. serialize calls write$Self, which encodes the fields in the same index
 * order; Companion.serializer() and the static serializer() both return the single
 * $serializer.INSTANCE.
 */
package com.obnotra.version;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.core.CountdownFormatter;
import app.core.CursorUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.GeneratedApi;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.GenericSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class PendingUpdate {
    public static final Companion Companion = new Companion();

    /** The serializer, typed, as Kotlin callers ask the class for it. */
    public static KSerializer<PendingUpdate> serializer() {
        return Companion.serializer();
    }
    public static final int $stable = 0;
    private final String changelog;
    private final String downloadUrl;
    private final String latest;

    @GeneratedApi
    public static final class $serializer implements GenericSerializer<PendingUpdate> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The element count 3 must match the three addElement calls and the indices 0 to 2
            // used in deserialize and write$Self.
            PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("com.obnotra.version.PendingUpdate", serializer, 3);
            // The false argument marks the element as not optional, which is why the synthetic
            // constructor requires its bit.
            builder.addElement("latest", false);
            builder.addElement("downloadUrl", false);
            builder.addElement("changelog", false);
            descriptor = builder;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The array order follows element indices; one StringSerializer is shared by all three
            // strings.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public PendingUpdate deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            // Bit values per element: latest sets 1, downloadUrl 2 and changelog 4, so a complete
            // read gives 7.
            int seen = 0;
            boolean reading = true;
            String changelog = null;
            String downloadUrl = null;
            String latest = null;
            while (reading) {
                // The loop goes by the returned index rather than by position because a format may
                // report elements in any order; -1 signals no more elements.
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    latest = input.decodeStringElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    downloadUrl = input.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else {
                    // Any index outside 0 to 2 is rejected. A repeated index only overwrites the
                    // earlier value, since its bit is already set.
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    changelog = input.decodeStringElement(serialDescriptor, 2);
                    seen |= 4;
                }
            }
            // Ends the structure opened by decoder.beginStructure before the object is built.
            input.endStructure(serialDescriptor);
            // A field that was never read is still null here, but the constructor throws before
            // storing it.
            return new PendingUpdate(seen, latest, downloadUrl, changelog);
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, PendingUpdate pendingUpdate) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            PendingUpdate.write$Self(pendingUpdate, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // PendingUpdate has no type parameters, so there is nothing to report.
            return CursorUtils.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {
        public final KSerializer<PendingUpdate> serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Used by the generated serializer; all three fields are required
    public PendingUpdate(int seen, String latest, String downloadUrl, String changelog) {
        // For example, a payload without changelog gives seen = 3, and 3 & 7 = 3, not 7. The missing-field check is
        // then called with the seen bits, the required mask and the descriptor.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws. This statement only tells Java that the
            // branch ends, so the final fields need no assignment on it.
            throw null;
        }
        this.latest = latest;
        this.downloadUrl = downloadUrl;
        this.changelog = changelog;
    }

    /**
     * Must write the same indices that deserialize reads back; the caller opens and closes the
     * structure around this call.
     */
    public static final void write$Self(PendingUpdate pendingUpdate, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, pendingUpdate.latest);
        output.encodeStringElement(descriptor, 1, pendingUpdate.downloadUrl);
        output.encodeStringElement(descriptor, 2, pendingUpdate.changelog);
    }

    public final String getChangelog() {
        return this.changelog;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getLatest() {
        return this.latest;
    }

    @Override
    public final int hashCode() {
        // Combines all three fields, matching the fields equals compares. hashCode is called
        // directly on latest and changelog, so both must be non-null.
        return this.changelog.hashCode() + CountdownFormatter.mixHash(this.downloadUrl, this.latest.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        String latest = this.latest;
        String downloadUrl = this.downloadUrl;
        String changelog = this.changelog;
        // The result reads PendingUpdate(latest=…, downloadUrl=…, changelog=…), built from the
        // literal pieces in order.
        return CountdownFormatter.finishToString(CountdownFormatter.startToString("PendingUpdate(latest=", latest, ", downloadUrl=", downloadUrl, ", changelog="), changelog, ")");
    }

    /**
     * Stores the values as given, with no check for null.
     */
    public PendingUpdate(String latest, String downloadUrl, String changelog) {
        this.latest = latest;
        this.downloadUrl = downloadUrl;
        this.changelog = changelog;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingUpdate)) {
            return false;
        }
        PendingUpdate pendingUpdate = (PendingUpdate) obj;
        // Intrinsics.areEqual accepts nulls, so two instances built with null fields still compare
        // without throwing.
        return Intrinsics.areEqual(this.latest, pendingUpdate.latest) && Intrinsics.areEqual(this.downloadUrl, pendingUpdate.downloadUrl) && Intrinsics.areEqual(this.changelog, pendingUpdate.changelog);
    }
}
