package com.obnotra.net.config;

import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.GenericSerializer;
import app.core.CursorUtils;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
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

    public VersionInfo(int seen0, String latest, String downloadUrl, String changelog) {
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.latest = latest;
        if ((seen0 & 2) == 0) {
            this.downloadUrl = "";
        } else {
            this.downloadUrl = downloadUrl;
        }
        if ((seen0 & 4) == 0) {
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
        int result = this.latest.hashCode() * 31;
        int h = CountdownFormatter.combineHash(this.downloadUrl, result, 31);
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
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            String latest = null;
            String downloadUrl = null;
            String changelog = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    latest = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                } else if (index == 1) {
                    downloadUrl = input.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                } else if (index != 2) {
                    throw new UnknownFieldException(index);
                } else {
                    changelog = input.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                }
            }
            input.endStructure(serialDesc);
            return new VersionInfo(seen, latest, downloadUrl, changelog);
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
