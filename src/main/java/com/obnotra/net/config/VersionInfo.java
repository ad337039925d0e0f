package com.obnotra.net.config;

import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.GenericSerializer;
import app.core.CursorUtils;
import kotlinx.serialization.encoding.CompositeEncoder;
import app.core.SerializationChecks;
import app.core.CountdownFormatter;
import app.core.Objects2;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.core.Generated;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class VersionInfo {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();
    private final String latest;
    private final String downloadUrl;
    private final String changelog;

    public VersionInfo(int i, String latest, String downloadUrl, String changelog) {
        if (1 != (i & 1)) {
            SerializationChecks.throwMissingFieldException(i, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.latest = latest;
        if ((i & 2) == 0) {
            this.downloadUrl = "";
        } else {
            this.downloadUrl = downloadUrl;
        }
        if ((i & 4) == 0) {
            this.changelog = "";
        } else {
            this.changelog = changelog;
        }
    }

    public static final void write(VersionInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.latest);
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Objects2.areEqual(self.downloadUrl, "")) {
            output.encodeStringElement(serialDesc, 1, self.downloadUrl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Objects2.areEqual(self.changelog, "")) {
            output.encodeStringElement(serialDesc, 2, self.changelog);
        }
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
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionInfo)) {
            return false;
        }
        VersionInfo versionInfo = (VersionInfo) other;
        if (!Objects2.areEqual(this.latest, versionInfo.latest)) {
            return false;
        }
        if (!Objects2.areEqual(this.downloadUrl, versionInfo.downloadUrl)) {
            return false;
        }
        if (!Objects2.areEqual(this.changelog, versionInfo.changelog)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.latest.hashCode() * 31;
        int h = CountdownFormatter.combineHash(this.downloadUrl, i, 31);
        return this.changelog.hashCode() + h;
    }

    @Override
    public final String toString() {
        String latest = this.latest;
        String downloadUrl = this.downloadUrl;
        String changelog = this.changelog;
        return CountdownFormatter.finish(CountdownFormatter.start("VersionInfo(latest=", latest, ", downloadUrl=", downloadUrl, ", changelog="), changelog, ")");
    }

    @Generated
    public static final class $serializer implements GenericSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.net.config.VersionInfo", INSTANCE, 3);
            generatedDescriptor.addElement("latest", false);
            generatedDescriptor.addElement("downloadUrl", true);
            generatedDescriptor.addElement("changelog", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer textSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{textSerializer, textSerializer, textSerializer};
        }

        @Override
        public final VersionInfo deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            String latest = null;
            String downloadUrl = null;
            String changelog = null;
            boolean reading = true;
            int i = 0;
            while (reading) {
                int index = beginStructure.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    latest = beginStructure.decodeStringElement(serialDesc, 0);
                    i |= 1;
                } else if (index == 1) {
                    downloadUrl = beginStructure.decodeStringElement(serialDesc, 1);
                    i |= 2;
                } else if (index != 2) {
                    throw new UnknownFieldException(index);
                } else {
                    changelog = beginStructure.decodeStringElement(serialDesc, 2);
                    i |= 4;
                }
            }
            beginStructure.endStructure(serialDesc);
            return new VersionInfo(i, latest, downloadUrl, changelog);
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
            serialize(encoder, (VersionInfo) value);
        }

        public final void serialize(Encoder encoder, VersionInfo value) {
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            write(value, beginStructure, serialDesc);
            beginStructure.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
