/*
 * Models a remote announcement as five strings (id, type, title, content and publish time) and
 * adds the kotlinx.serialization code that reads and writes it. Decoding collects each element
 * into a local and sets one bit per element in seen. The bitmask constructor then requires id,
 * type and title and sets content and publishTime to the empty string when they are absent.
 * Encoding runs through $serializer.serialize into writeSelf, which leaves out empty optional
 * strings unless the encoder wants defaults, so decoding that output yields the same values. The
 * static serializer method and Companion both return the single $serializer instance.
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

public final class Announcement {

    public static final int $stable;
    private final String content;
    private final String id;
    private final String publishTime;
    private final String title;
    private final String type;
    /**
     * This field is assigned in the static block near the end of the class, which runs during
     * class initialization, before any outside caller can reach serializer.
     */
    public static final Companion Companion;

    /** The serializer, typed, as Kotlin callers ask the class for it. */
    public static KSerializer<Announcement> serializer() {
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
            // The element count 5 and the order of the addElement calls fix the indices 0 to 4
            // that deserialize, writeSelf and the seen bits 1 to 16 rely on. The boolean marks
            // content and publishTime as optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.net.config.Announcement", obj, 5);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("type", false);
            pluginGeneratedSerialDescriptor.addElement("title", false);
            pluginGeneratedSerialDescriptor.addElement("content", true);
            pluginGeneratedSerialDescriptor.addElement("publishTime", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public void serialize(Encoder output, Object value) {
            serialize(output, (Announcement) value);
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer serializer = StringSerializer.INSTANCE;
            // One string serializer per element, in descriptor order.
            return new KSerializer[]{serializer, serializer, serializer, serializer, serializer};
        }

        @Override
        public final Announcement deserialize(Decoder input) {
            input.getClass();
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder composite = input.beginStructure(descriptor);
            String id = null;
            String type = null;
            String title = null;
            String content = null;
            String publishTime = null;
            boolean decoding = true;
            int seen = 0;

            while (decoding) {
                // -1 ends the loop, and an index above 4 throws UnknownFieldException. A repeated
                // key overwrites the earlier local.
                int element = composite.decodeElementIndex(descriptor);
                if (element == -1) {
                    decoding = false;
                } else if (element == 0) {
                    id = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (element == 1) {
                    type = composite.decodeStringElement(descriptor, 1);
                    seen |= 2;
                } else if (element == 2) {
                    title = composite.decodeStringElement(descriptor, 2);
                    seen |= 4;
                } else if (element == 3) {
                    content = composite.decodeStringElement(descriptor, 3);
                    seen |= 8;
                } else {
                    if (element != 4) {
                        throw new UnknownFieldException(element);
                    }
                    publishTime = composite.decodeStringElement(descriptor, 4);
                    seen |= 16;
                }
            }
            composite.endStructure(descriptor);
            // Locals for absent elements are still null at this point. The constructor replaces
            // absent optional ones with "" and throws for absent required ones.
            return new Announcement(seen, id, type, title, content, publishTime);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder output, Announcement announcement) {
            output.getClass();
            announcement.getClass();
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = output.beginStructure(descriptor);
            Announcement.writeSelf(announcement, composite, descriptor);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return CursorUtils.EMPTY_SERIALIZERS;
        }
    }

    static {
        // Runs when the class is initialized and creates the Companion that the static serializer
        // method forwards to.
        $stable = 0;
        Companion = new Companion();
    }

    /** Used by the serializer; each bit of {@code seen0} marks a field that was present in the input. */
    public Announcement(int seen0, String id, String type, String title, String content, String publishTime) {
        // Mask 7 covers id, type and title. For example, seen0 = 13 (id, title and content were
        // read) gives 13 & 7 = 5, so the missing type raises a missing-field exception.
        if ((seen0 & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.type = type;
        this.title = title;
        // Bit 8 is content and bit 16 is publishTime. An absent one becomes "", the same value
        // that writeSelf leaves out.
        if ((seen0 & 8) == 0) {
            this.content = "";
        } else {
            this.content = content;
        }
        if ((seen0 & 16) == 0) {
            this.publishTime = "";
        } else {
            this.publishTime = publishTime;
        }
    }

    /** Writes the fields; optional ones only when they differ from their defaults or defaults are encoded. */
    public static final void writeSelf(Announcement self, CompositeEncoder output, SerialDescriptor descriptor) {
        // The required elements are always written, in descriptor index order.
        output.encodeStringElement(descriptor, 0, self.id);
        output.encodeStringElement(descriptor, 1, self.type);
        output.encodeStringElement(descriptor, 2, self.title);
        // An empty content or publishTime is written only when shouldEncodeElementDefault asks for
        // it, which keeps encoded output free of default values.
        if (output.shouldEncodeElementDefault(descriptor, 3) || !Objects2.areEqual(self.content, "")) {
            output.encodeStringElement(descriptor, 3, self.content);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || !Objects2.areEqual(self.publishTime, "")) {
            output.encodeStringElement(descriptor, 4, self.publishTime);
        }
    }

    public final String getContent() {
        return this.content;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPublishTime() {
        return this.publishTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Announcement)) {
            return false;
        }
        Announcement that = (Announcement) other;
        return Objects2.areEqual(this.id, that.id)
                && Objects2.areEqual(this.type, that.type)
                && Objects2.areEqual(this.title, that.title)
                && Objects2.areEqual(this.content, that.content)
                && Objects2.areEqual(this.publishTime, that.publishTime);
    }

    @Override
    public final int hashCode() {
        // id's hash times 31 starts a chain of nested combineHash calls over type, title and
        // content, each with factor 31. publishTime's hash is added at the end.
        return this.publishTime.hashCode() + CountdownFormatter.combineHash(this.content, CountdownFormatter.combineHash(this.title, CountdownFormatter.combineHash(this.type, this.id.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String type = this.type;
        String title = this.title;
        String content = this.content;
        String publishTime = this.publishTime;
        StringBuilder sb = new StringBuilder("Announcement(id=");
        sb.append(id);
        sb.append(", type=");
        sb.append(type);
        sb.append(", title=");
        sb.append(title);
        sb.append(", content=");
        sb.append(content);
        sb.append(", publishTime=");
        // The last field and the closing parenthesis are passed to appendAndBuild, and its result
        // is the returned text.
        return CountdownFormatter.appendAndBuild(sb, publishTime, ")");
    }
}
