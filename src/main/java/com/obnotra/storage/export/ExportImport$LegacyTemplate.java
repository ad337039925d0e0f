/*
 * Holds one provider snapshot of the version-1 export: id, name, endpoint and key strings,
 * capability flags, selected and available vision and text models, and builtin and enabled flags,
 * plus its kotlinx.serialization serializer. Each of the twelve fields has a fixed element index
 * from 0 to 11 and a matching bit 1 << index. deserialize sets those bits as elements arrive. The
 * constructor requires bits 0x1 and 0x2 (id and name) and substitutes a default for every other
 * missing field. write$Self mirrors those defaults by omitting fields equal to them, and the two
 * model lists use lazily built serializers stored in $childSerializers at indices 8 and 9.
 */
package com.obnotra.storage.export;

import app.core.DataClassSupport;
import app.core.GeneratedDeclaration;
import kotlin.LazyKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import app.core.SerializerInitializer;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * 旧版本（schemaVersion=1）导出形态的 provider 快照。
 */
public final class ExportImport$LegacyTemplate {
    private final String id;
    private final String name;
    private final String baseUrl;
    private final String apiKey;
    private final boolean supportsVision;
    private final boolean supportsText;
    private final String selectedVisionModel;
    private final String selectedTextModel;
    private final java.util.List<String> visionModels;
    private final java.util.List<String> textModels;
    private final boolean isBuiltin;
    private final boolean enabled;
    /**
     * The twelve slots line up with the element indices. Only 8 and 9, the string lists, hold lazy
     * serializers built on first getValue. The rest are null because those fields are encoded
     * through string, boolean or nullable-string calls directly.
     */
    private static final Lazy[] $childSerializers = {null, null, null, null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(3)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerInitializer(4)), null, null};
    public static final Companion Companion = new Companion();
    
    // seen0 的每一位表示对应字段是否已从输入中读取；id 与 name 必须出现，其余字段缺失时取默认值。
    public ExportImport$LegacyTemplate(final int seen0,
    final String id,
    final String name,
    final String baseUrl,
    final String apiKey,
    final boolean supportsVision,
    final boolean supportsText,
    final String selectedVisionModel,
    final String selectedTextModel,
    final List visionModels,
    final List textModels,
    final boolean isBuiltin,
    final boolean enabled) {
        super();
        // 0x3 covers id (bit 0x1) and name (bit 0x2). For example, seen0 = 0x5 (id and baseUrl
        // read) masks to 0x1, so construction throws for the missing name before any field is set.
        if (0x3 != (seen0 & 0x3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 0x3, $serializer.INSTANCE.getDescriptor());
        }
        // id and name are stored without a fallback because the check above guarantees that both
        // were read.
        this.id = id;
        this.name = name;
        // Bits 0x4 through 0x800 follow element indices 2 to 11. For example, baseUrl is element
        // 2, so its bit is 1 << 2 = 0x4, and enabled is element 11 with bit 0x800.
        if ((seen0 & 0x4) == 0x0) {
            this.baseUrl = "";
        }
        else {
            this.baseUrl = baseUrl;
        }
        if ((seen0 & 0x8) == 0x0) {
            this.apiKey = "";
        }
        else {
            this.apiKey = apiKey;
        }
        if ((seen0 & 0x10) == 0x0) {
            this.supportsVision = false;
        }
        else {
            this.supportsVision = supportsVision;
        }
        if ((seen0 & 0x20) == 0x0) {
            // supportsText and enabled default to true, unlike the other flags. A minimal input
            // carrying only id and name therefore yields a template that supports text, is
            // enabled, is not builtin and does not support vision.
            this.supportsText = true;
        }
        else {
            this.supportsText = supportsText;
        }
        if ((seen0 & 0x40) == 0x0) {
            // The selected models default to null, so an absent selection and an explicit null
            // produce the same object.
            this.selectedVisionModel = null;
        }
        else {
            this.selectedVisionModel = selectedVisionModel;
        }
        if ((seen0 & 0x80) == 0x0) {
            this.selectedTextModel = null;
        }
        else {
            this.selectedTextModel = selectedTextModel;
        }
        if ((seen0 & 0x100) == 0x0) {
            // Missing lists become EmptyList.INSTANCE, the value write$Self checks to decide
            // whether to omit the list.
            this.visionModels = EmptyList.INSTANCE;
        }
        else {
            this.visionModels = visionModels;
        }
        if ((seen0 & 0x200) == 0x0) {
            this.textModels = EmptyList.INSTANCE;
        }
        else {
            this.textModels = textModels;
        }
        if ((seen0 & 0x400) == 0x0) {
            this.isBuiltin = false;
        }
        else {
            this.isBuiltin = isBuiltin;
        }
        if ((seen0 & 0x800) == 0x0) {
            this.enabled = true;
        }
        else {
            this.enabled = enabled;
        }
    }
    
    public static final Lazy[] getChildSerializers() {
        return $childSerializers;
    }
    
    // 可选字段只在不等于默认值或编码器要求写出默认值时写出。
    public static final void write$Self(final ExportImport$LegacyTemplate self, final CompositeEncoder output, final SerialDescriptor serialDesc) {
        // id and name are always written first, since the descriptor marks them required and the
        // constructor rejects input without them.
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.name);
        // Each condition skips the field when it equals its constructor default, unless defaults
        // are encoded. Changing a default in only one place would make an omitted field read back as a
        // different value.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !kotlin.jvm.internal.Intrinsics.areEqual(self.baseUrl, "")) {
            output.encodeStringElement(serialDesc, 2, self.baseUrl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !kotlin.jvm.internal.Intrinsics.areEqual(self.apiKey, "")) {
            output.encodeStringElement(serialDesc, 3, self.apiKey);
        }
        // supportsVision defaults to false, so when defaults are skipped only a true value is
        // written.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.supportsVision) {
            output.encodeBooleanElement(serialDesc, 4, self.supportsVision);
        }
        // Written only when false, the non-default value, or when defaults are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !self.supportsText) {
            output.encodeBooleanElement(serialDesc, 5, self.supportsText);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.selectedVisionModel != null) {
            // A nullable serializer is used, so when defaults are encoded a null model is encoded as
            // null.
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.selectedVisionModel);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.selectedTextModel != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.selectedTextModel);
        }
        // areEqual uses equals, so any empty list, not only EmptyList, counts as the default and
        // is left out.
        if (output.shouldEncodeElementDefault(serialDesc, 8) || !kotlin.jvm.internal.Intrinsics.areEqual(self.visionModels, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 8, (KSerializer) $childSerializers[8].getValue(), self.visionModels);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || !kotlin.jvm.internal.Intrinsics.areEqual(self.textModels, EmptyList.INSTANCE)) {
            output.encodeSerializableElement(serialDesc, 9, (KSerializer) $childSerializers[9].getValue(), self.textModels);
        }
        // Like supportsVision, isBuiltin is written only when true unless defaults are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 10) || self.isBuiltin) {
            output.encodeBooleanElement(serialDesc, 10, self.isBuiltin);
        }
        // enabled defaults to true, so only a disabled template carries this element when defaults
        // are skipped.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || !self.enabled) {
            output.encodeBooleanElement(serialDesc, 11, self.enabled);
        }
    }
    
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExportImport$LegacyTemplate)) {
            return false;
        }
        final ExportImport$LegacyTemplate that = (ExportImport$LegacyTemplate)other;
        // All twelve fields are compared. Strings and lists use equals through areEqual, which
        // also treats two null selected models as equal, and booleans are compared by value.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.id, that.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.baseUrl, that.baseUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.apiKey, that.apiKey) && this.supportsVision == that.supportsVision && this.supportsText == that.supportsText && kotlin.jvm.internal.Intrinsics.areEqual(this.selectedVisionModel, that.selectedVisionModel) && kotlin.jvm.internal.Intrinsics.areEqual(this.selectedTextModel, that.selectedTextModel) && kotlin.jvm.internal.Intrinsics.areEqual(this.visionModels, that.visionModels) && kotlin.jvm.internal.Intrinsics.areEqual(this.textModels, that.textModels) && this.isBuiltin == that.isBuiltin && this.enabled == that.enabled;
    }
    
    public int hashCode() {
        // Builds a running hash over the fields in declaration order, with a factor of 31 between
        // the steps shown here. The string and boolean steps are delegated to DataClassSupport
        // with the running value and 31 as arguments.
        final int result = this.id.hashCode() * 31;
        final int nameHash = DataClassSupport.hashString(this.name, result, 31);
        final int baseUrlHash = DataClassSupport.hashString(this.baseUrl, nameHash, 31);
        final int flagsHash = DataClassSupport.hashBoolean(DataClassSupport.hashBoolean(DataClassSupport.hashString(this.apiKey, baseUrlHash, 31), 31, this.supportsVision), 31, this.supportsText);
        final String selectedVisionModel = this.selectedVisionModel;
        // A null selected model contributes 0 before the multiply. For example, a flagsHash of 5
        // with no vision selection gives (5 + 0) * 31 = 155.
        final int visionModelHash = (flagsHash + (selectedVisionModel == null ? 0 : selectedVisionModel.hashCode())) * 31;
        final String selectedTextModel = this.selectedTextModel;
        final int textModelHash = (visionModelHash + (selectedTextModel != null ? selectedTextModel.hashCode() : 0)) * 31;
        // List hashes follow the List contract, so an empty list adds 1 and equal lists add the
        // same amount, keeping hashCode consistent with equals.
        final int visionModelsHash = (this.visionModels.hashCode() + textModelHash) * 31;
        final int builtinHash = DataClassSupport.hashBoolean((this.textModels.hashCode() + visionModelsHash) * 31, 31, this.isBuiltin);
        // enabled is added last, with no multiply after it.
        return Boolean.hashCode(this.enabled) + builtinHash;
    }
    
    public String toString() {
        final String id = this.id;
        final String name = this.name;
        final String baseUrl = this.baseUrl;
        final String apiKey = this.apiKey;
        final boolean supportsVision = this.supportsVision;
        final boolean supportsText = this.supportsText;
        final String selectedVisionModel = this.selectedVisionModel;
        final String selectedTextModel = this.selectedTextModel;
        final List visionModels = this.visionModels;
        final List textModels = this.textModels;
        final boolean isBuiltin = this.isBuiltin;
        final boolean enabled = this.enabled;
        // Appends every field in declaration order as name=value pairs. Lists print through their
        // own toString, and a null selected model prints as null.
        final StringBuilder sb = new StringBuilder("LegacyTemplate(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", baseUrl=");
        sb.append(baseUrl);
        sb.append(", apiKey=");
        sb.append(apiKey);
        sb.append(", supportsVision=");
        sb.append(supportsVision);
        sb.append(", supportsText=");
        sb.append(supportsText);
        sb.append(", selectedVisionModel=");
        sb.append(selectedVisionModel);
        sb.append(", selectedTextModel=");
        sb.append(selectedTextModel);
        sb.append(", visionModels=");
        sb.append(visionModels);
        sb.append(", textModels=");
        sb.append(textModels);
        sb.append(", isBuiltin=");
        sb.append(isBuiltin);
        sb.append(", enabled=");
        sb.append(enabled);
        sb.append(")");
        return sb.toString();
    }

    @GeneratedDeclaration
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The twelve elements appear in the same order as the constructor parameters and the
            // seen bits. Only id and name are flagged required (false), matching the 0x3 check in
            // the constructor.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.obnotra.storage.export.ExportImport.LegacyTemplate", INSTANCE, 12);
            pluginDescriptor.addElement("id", false);
            pluginDescriptor.addElement("name", false);
            pluginDescriptor.addElement("baseUrl", true);
            pluginDescriptor.addElement("apiKey", true);
            pluginDescriptor.addElement("supportsVision", true);
            pluginDescriptor.addElement("supportsText", true);
            pluginDescriptor.addElement("selectedVisionModel", true);
            pluginDescriptor.addElement("selectedTextModel", true);
            pluginDescriptor.addElement("visionModels", true);
            pluginDescriptor.addElement("textModels", true);
            pluginDescriptor.addElement("isBuiltin", true);
            pluginDescriptor.addElement("enabled", true);
            descriptor = pluginDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ExportImport$LegacyTemplate) value);
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = ExportImport$LegacyTemplate.getChildSerializers();
            // The array order must match the descriptor indices: 0 to 3 are strings, 4 and 5
            // booleans, 6 and 7 nullable strings, 8 and 9 the lazy list serializers, and 10 and 11
            // booleans.
            Object[] serializers = new KSerializer[12];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            serializers[3] = stringSerializer;
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            serializers[4] = booleanSerializer;
            serializers[5] = booleanSerializer;
            // Nullable wrappers let the selected models hold null, matching the nullable encode
            // and decode calls used for elements 6 and 7.
            serializers[6] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[7] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[8] = childSerializers[8].getValue();
            serializers[9] = childSerializers[9].getValue();
            serializers[10] = booleanSerializer;
            serializers[11] = booleanSerializer;
            return (KSerializer[]) serializers;
        }

        @Override
        public final ExportImport$LegacyTemplate deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] childSerializers = ExportImport$LegacyTemplate.getChildSerializers();
            // Every local starts at a placeholder such as null or false. Only values whose bit is
            // set in seen reach the fields, so a placeholder false never stands in for a decoded
            // flag.
            List visionModels = null;
            List textModels = null;
            String id = null;
            String name = null;
            String baseUrl = null;
            String apiKey = null;
            String selectedVisionModel = null;
            String selectedTextModel = null;
            int reading = 1;
            int seen = 0;
            boolean supportsVision = false;
            boolean supportsText = false;
            boolean isBuiltin = false;
            boolean enabled = false;
            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                // DECODE_DONE (-1) ends the loop. Each index from 0 to 11 stores its value and
                // sets bit 1 << index, and any other index throws UnknownFieldException.
                switch (index) {
                    case -1:
                        reading = 0;
                        continue;
                    case 0:
                        id = input.decodeStringElement(descriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        name = input.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        baseUrl = input.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        apiKey = input.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        supportsVision = input.decodeBooleanElement(descriptor, 4);
                        seen |= 0x10;
                        continue;
                    case 5:
                        supportsText = input.decodeBooleanElement(descriptor, 5);
                        seen |= 0x20;
                        continue;
                    case 6:
                        // The current value is passed as previousValue, which a decoder may use
                        // when the same element appears twice.
                        selectedVisionModel = (String) input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, selectedVisionModel);
                        seen |= 0x40;
                        continue;
                    case 7:
                        selectedTextModel = (String) input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, selectedTextModel);
                        seen |= 0x80;
                        continue;
                    case 8:
                        // The list serializer is taken from the same lazy slot that write$Self
                        // uses, so encoding and decoding share one element format.
                        visionModels = (List) input.decodeSerializableElement(descriptor, 8, (KSerializer) childSerializers[8].getValue(), visionModels);
                        seen |= 0x100;
                        continue;
                    case 9:
                        textModels = (List) input.decodeSerializableElement(descriptor, 9, (KSerializer) childSerializers[9].getValue(), textModels);
                        seen |= 0x200;
                        continue;
                    case 10:
                        isBuiltin = input.decodeBooleanElement(descriptor, 10);
                        seen |= 0x400;
                        continue;
                    case 11:
                        enabled = input.decodeBooleanElement(descriptor, 11);
                        seen |= 0x800;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Passing seen lets the constructor both enforce id and name and apply defaults to the
            // fields that did not appear.
            return new ExportImport$LegacyTemplate(seen, id, name, baseUrl, apiKey, supportsVision, supportsText, selectedVisionModel, selectedTextModel, visionModels, textModels, isBuiltin, enabled);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, ExportImport$LegacyTemplate template) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // write$Self must run inside beginStructure and endStructure so that its element
            // writes belong to this template.
            ExportImport$LegacyTemplate.write$Self(template, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the array of parameter serializers is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Every call returns the same $serializer object, which ExportSchemaV1's list
            // serializer can also reach through this class.
            return $serializer.INSTANCE;
        }
    }
}
