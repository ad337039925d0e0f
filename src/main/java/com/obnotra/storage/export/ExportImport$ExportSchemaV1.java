/*
 * Holds a version-1 export payload: an integer schema version that defaults to 1 and a list of
 * LegacyTemplate entries that defaults to empty, together with its kotlinx.serialization
 * serializer. Encoding goes through $serializer.serialize, which opens a structure and hands off
 * to write$Self. Decoding runs $serializer.deserialize, which reads elements by index and records
 * each arrival in a bit mask. It passes that mask to the constructor so that absent fields get
 * their defaults. The lazily built list serializer in $childSerializers is shared by write$Self,
 * childSerializers and deserialize, and Companion.serializer returns the single $serializer
 * instance.
 */
package com.obnotra.storage.export;

import app.core.GeneratedDeclaration;
import kotlin.LazyKt;
import app.core.SerializerInitializer;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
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

public final class ExportImport$ExportSchemaV1 {
    private final int schemaVersion;
    private final List<ExportImport$LegacyTemplate> templates;
    /**
     * Slot 0 belongs to the int field, which needs no lazy serializer, so it stays null. Slot 1
     * holds the templates list serializer, which is built on the first getValue. PUBLICATION mode
     * lets concurrent first calls each run the initializer, but only one result is kept.
     */
    private static final Lazy[] $childSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(1))};
    public static final Companion Companion = new Companion();
    
    // seen0 的每一位表示对应字段是否已从输入中读取，未读取的字段取默认值。
    public ExportImport$ExportSchemaV1(int seen0, int schemaVersion, java.util.List templates) {
        super();
        // Bit 0x1 marks schemaVersion as read from input. For example, seen0 = 2 (only templates
        // read) gives schemaVersion 1 and the decoded list.
        if ((seen0 & 1) == 0) {
            this.schemaVersion = 1;
        } else {
            this.schemaVersion = schemaVersion;
        }
        if ((seen0 & 2) == 0) {
            // A missing list becomes the shared EmptyList, the same object write$Self compares
            // against when deciding whether to omit the field.
            this.templates = EmptyList.INSTANCE;
        } else {
            this.templates = templates;
        }
    }
    
    public static final Lazy[] getChildSerializers() {
        return $childSerializers;
    }
    
    // 只写出与默认值不同的字段，除非编码器要求写出默认值。
    public static final void write$Self(final ExportImport$ExportSchemaV1 self, final CompositeEncoder output, final SerialDescriptor serialDesc) {
        // The default 1 is skipped unless defaults are encoded. It must match the constructor default,
        // or an omitted value would read back differently.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.schemaVersion != 1) {
            output.encodeIntElement(serialDesc, 0, self.schemaVersion);
        }
        // areEqual uses equals, so an empty list of any List type counts as the default and is
        // omitted unless defaults are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !kotlin.jvm.internal.Intrinsics.areEqual(self.templates, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 1, (KSerializer) $childSerializers[1].getValue(), self.templates);
        }
    }
    
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExportImport$ExportSchemaV1)) {
            return false;
        }
        final ExportImport$ExportSchemaV1 that = (ExportImport$ExportSchemaV1)other;
        // The version is compared by value and the templates by list equality, so two payloads
        // with equal contents are equal even when they hold different list objects.
        return this.schemaVersion == that.schemaVersion && kotlin.jvm.internal.Intrinsics.areEqual(this.templates, that.templates);
    }
    
    public int hashCode() {
        // The hash is 31 * hash(schemaVersion) + templates.hashCode(), which stays consistent with
        // equals. For example, version 1 with an empty list gives 31 * 1 + 1 = 32.
        return this.templates.hashCode() + Integer.hashCode(this.schemaVersion) * 31;
    }
    
    public String toString() {
        return "ExportSchemaV1(schemaVersion=" + this.schemaVersion + ", templates=" + this.templates + ")";
    }

    @GeneratedDeclaration
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The descriptor has two elements, both flagged optional (true), so a decoder accepts
            // input that lacks either one.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.storage.export.ExportImport.ExportSchemaV1", INSTANCE, 2);
            pluginDescriptor.addElement("schemaVersion", true);
            pluginDescriptor.addElement("templates", true);
            descriptor = pluginDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // This bridge serves the untyped interface method; a value of another type fails the
            // cast with ClassCastException.
            serialize(encoder, (ExportImport$ExportSchemaV1) value);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = ExportImport$ExportSchemaV1.getChildSerializers();
            // The order must match the descriptor indices: the int serializer sits at 0 and the
            // forced lazy list serializer at 1.
            return new KSerializer[]{IntSerializer.INSTANCE, (KSerializer) childSerializers[1].getValue()};
        }

        @Override
        public final ExportImport$ExportSchemaV1 deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] childSerializers = ExportImport$ExportSchemaV1.getChildSerializers();
            List templates = null;
            int reading = 1;
            int seen = 0;
            int schemaVersion = 0;
            // decodeElementIndex returns -1 (DECODE_DONE) once no elements remain. Index 0 and
            // index 1 each store their value and set their bit in seen, and any other index throws
            // UnknownFieldException.
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        // The current value is passed as previousValue, which a decoder may use
                        // when templates appears more than once.
                        templates = (List) input.decodeSerializableElement(descriptor, 1, (KSerializer) childSerializers[1].getValue(), templates);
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
            // The zero and null locals are only placeholders; the seen mask tells the constructor
            // to replace unread ones with defaults.
            return new ExportImport$ExportSchemaV1(seen, schemaVersion, templates);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ExportImport$ExportSchemaV1 value) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // write$Self must run between beginStructure and endStructure so that its element
            // writes land inside this object.
            ExportImport$ExportSchemaV1.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so no parameter serializers exist.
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
