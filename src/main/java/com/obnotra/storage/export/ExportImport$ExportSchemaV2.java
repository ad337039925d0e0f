/*
 * Holds a version-2 export payload: an integer schema version that defaults to 2 and a required
 * list of Provider objects, with its kotlinx.serialization serializer. $serializer.serialize wraps
 * write$Self in a structure. $serializer.deserialize reads elements by index into locals, marks
 * each arrival in a bit mask and gives that mask to the constructor. The constructor throws when
 * providers is absent and fills in the version default otherwise. $childSerializers supplies the
 * lazily built list serializer used by write$Self, childSerializers and deserialize, and
 * Companion.serializer exposes the single $serializer instance.
 */
package com.obnotra.storage.export;

import app.core.GeneratedDeclaration;
import kotlin.LazyKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.core.SerializerInitializer;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/**
 * 导出结构版本 2：独立 providers 列表，不再嵌套 LegacyTemplate。
 */
public final class ExportImport$ExportSchemaV2 {
    private final int schemaVersion;
    private final java.util.List<com.obnotra.ai.provider.Provider> providers;
    /**
     * Slot 0 belongs to the int field and stays null. Slot 1 holds the providers list serializer,
     * built on the first getValue, and PUBLICATION mode keeps a single result even if concurrent
     * first calls each run the initializer.
     */
    private static final Lazy[] $childSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(2))};
    public static final Companion Companion = new Companion();
    
    // seen0 的每一位表示对应字段是否已从输入中读取；providers 必须出现。
    public ExportImport$ExportSchemaV2(final int seen0, final int schemaVersion, final List providers) {
        super();
        // 0x2 is the providers bit. For example, seen0 = 1 (version only) masks to 0 and fails
        // here with a missing-field exception built from the descriptor, before any field is
        // assigned.
        if (0x2 != (seen0 & 0x2)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 0x2, $serializer.INSTANCE.getDescriptor());
        }
        if ((seen0 & 0x1) == 0x0) {
            // An absent version defaults to 2, so a payload written without defaults still reads
            // back as version 2 rather than 0.
            this.schemaVersion = 2;
        }
        else {
            this.schemaVersion = schemaVersion;
        }
        // No fallback branch is needed, because reaching this line requires the 0x2 bit.
        this.providers = providers;
    }
    
    public static final Lazy[] getChildSerializers() {
        return $childSerializers;
    }
    
    // schemaVersion 仅在不等于默认值或编码器要求写出默认值时写出。
    public static final void write$Self(final ExportImport$ExportSchemaV2 self, final CompositeEncoder output, final SerialDescriptor serialDesc) {
        // The default 2 is skipped unless defaults are encoded. This must stay equal to the constructor
        // default.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.schemaVersion != 2) {
            output.encodeIntElement(serialDesc, 0, self.schemaVersion);
        }
        // providers is written unconditionally, matching its required descriptor element, so every
        // encoded payload carries it and the constructor check passes on read-back.
        output.encodeSerializableElement(serialDesc, 1, (KSerializer) $childSerializers[1].getValue(), self.providers);
    }
    
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExportImport$ExportSchemaV2)) {
            return false;
        }
        final ExportImport$ExportSchemaV2 that = (ExportImport$ExportSchemaV2)other;
        // The version is compared by value and the providers by list equality, which in turn
        // relies on Provider.equals for each element.
        return this.schemaVersion == that.schemaVersion && kotlin.jvm.internal.Intrinsics.areEqual(this.providers, that.providers);
    }
    
    public int hashCode() {
        // The hash is 31 * hash(schemaVersion) + providers.hashCode(). For example, version 2 with
        // an empty list gives 31 * 2 + 1 = 63.
        return this.providers.hashCode() + Integer.hashCode(this.schemaVersion) * 31;
    }
    
    public String toString() {
        return "ExportSchemaV2(schemaVersion=" + this.schemaVersion + ", providers=" + this.providers + ")";
    }

    @GeneratedDeclaration
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.storage.export.ExportImport.ExportSchemaV2", INSTANCE, 2);
            // schemaVersion is flagged optional to match its constructor default.
            pluginDescriptor.addElement("schemaVersion", true);
            // false marks providers as required. This must agree with the constructor's 0x2 check
            // and with the unconditional write in write$Self.
            pluginDescriptor.addElement("providers", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // This bridge serves the untyped interface method; any other type fails the cast.
            serialize(encoder, (ExportImport$ExportSchemaV2) value);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = ExportImport$ExportSchemaV2.getChildSerializers();
            // The order matches the descriptor indices: the int serializer at 0 and the forced
            // lazy list serializer at 1.
            return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) childSerializers[1].getValue()};
        }

        @Override
        public final ExportImport$ExportSchemaV2 deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] childSerializers = ExportImport$ExportSchemaV2.getChildSerializers();
            List providers = null;
            int reading = 1;
            int seen = 0;
            int schemaVersion = 0;
            // The loop ends when decodeElementIndex returns -1 (DECODE_DONE). Indices 0 and 1 set
            // bits 0x1 and 0x2, and any other index throws UnknownFieldException.
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        // The current list is passed as previousValue, which a decoder may use if
                        // providers appears more than once.
                        providers = (List) input.decodeSerializableElement(descriptor, 1, (KSerializer) childSerializers[1].getValue(), providers);
                        seen |= 2;
                        continue;
                    }
                    schemaVersion = input.decodeIntElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                reading = 0;
            }
            input.endStructure(descriptor);
            // If providers never arrived, seen lacks 0x2 and the constructor throws, so the null
            // placeholder never reaches a field.
            return new ExportImport$ExportSchemaV2(seen, schemaVersion, providers);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ExportImport$ExportSchemaV2 value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // write$Self must run between beginStructure and endStructure so that its writes
            // belong to this object.
            ExportImport$ExportSchemaV2.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class is not generic, so the array of parameter serializers is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Every call returns the same $serializer object.
            return $serializer.INSTANCE;
        }
    }
}
