package com.obnotra.storage.provider;

import app.core.ArrayUtils;
import app.core.BuildersKt;
import app.core.ChannelsKt;
import app.core.CompositeDecoder;
import app.core.CountdownFormatter;
import app.core.CursorUtils;
import app.core.EmptyList;
import app.core.EventLambda;
import app.core.GeneratedDescriptor;
import app.core.GenericSerializer;
import app.core.LazyMode;
import app.core.LazySerializer;
import app.core.BooleanSerializer;
import app.core.Objects2;
import app.core.SerializableMarker;
import app.core.StringSerializer;
import app.core.UnknownFieldException;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Template record with twelve elements. Only id, name and baseUrl are required when decoding.
 * Every other element falls back to a default, and writeSelf leaves it out unless the output asks
 * for defaults.
 */
public final class ProviderStorage$LegacyTemplate {
   public static final Companion Companion = new Companion();
   private static final LazySerializer[] childSerializers;
   private final String id;
   private final String name;
   private final String baseUrl;
   private final String apiKey;
   private final boolean supportsVision;
   private final boolean supportsText;
   private final String selectedVisionModel;
   private final String selectedTextModel;
   private final List<String> visionModels;
   private final List<String> textModels;
   private final boolean isBuiltin;
   private final boolean enabled;

   static {
      EventLambda visionModelsSerializer = new EventLambda(14);
      LazyMode mode = LazyMode.PUBLICATION;
      // Slots line up with element indices 0 to 11. Only 8 (visionModels) and 9 (textModels) hold
      // serializers built on first use. The other slots stay null because those elements use fixed
      // string and boolean serializers.
      childSerializers = new LazySerializer[]{null, null, null, null, null, null, null, null, ChannelsKt.lazy(mode, visionModelsSerializer),
            ChannelsKt.lazy(mode, new EventLambda(15)), null, null};
   }

   /**
    * Builds an enabled builtin template with an empty apiKey, text support on and no selected
    * models. When bit 0x100 of mask is set, visionModels is replaced by the empty list and the
    * argument is ignored.
    */
   public ProviderStorage$LegacyTemplate(String id, String name, String baseUrl, boolean supportsVision, List visionModels,
         List textModels, int mask) {
      List models = (mask & 0x100) != 0 ? EmptyList.INSTANCE : visionModels;
      this.id = id;
      this.name = name;
      this.baseUrl = baseUrl;
      apiKey = "";
      this.supportsVision = supportsVision;
      supportsText = true;
      selectedVisionModel = null;
      selectedTextModel = null;
      this.visionModels = models;
      this.textModels = textModels;
      isBuiltin = true;
      enabled = true;
   }

   // Each bit of mask marks the element with that index as present in the decoded input.
   public ProviderStorage$LegacyTemplate(int mask, String id, String name, String baseUrl, String apiKey,
         boolean supportsVision, boolean supportsText, String selectedVisionModel, String selectedTextModel,
         List visionModels, List textModels, boolean isBuiltin, boolean enabled) {
      // 7 covers bits 0 to 2, so id, name and baseUrl must all be present. For example, mask 0x106
      // has no id and fails here. The throw null ends this path in case the call returns, so no
      // field is left unset.
      if (7 != (mask & 7)) {
         ChannelsKt.throwMissingFieldException(mask, 7, $serializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.id = id;
      this.name = name;
      this.baseUrl = baseUrl;
      // Each absent element takes the default that writeSelf skips: apiKey "", supportsVision
      // false, supportsText true, selected models null, both lists empty, isBuiltin false, enabled
      // true. Changing a default here needs the matching test in writeSelf changed too, or a round
      // trip alters the value.
      if ((mask & 8) == 0) {
         this.apiKey = "";
      } else {
         this.apiKey = apiKey;
      }
      if ((mask & 0x10) == 0) {
         this.supportsVision = false;
      } else {
         this.supportsVision = supportsVision;
      }
      if ((mask & 0x20) == 0) {
         // supportsText and enabled default to true, unlike the other booleans.
         this.supportsText = true;
      } else {
         this.supportsText = supportsText;
      }
      if ((mask & 0x40) == 0) {
         this.selectedVisionModel = null;
      } else {
         this.selectedVisionModel = selectedVisionModel;
      }
      if ((mask & 0x80) == 0) {
         this.selectedTextModel = null;
      } else {
         this.selectedTextModel = selectedTextModel;
      }
      int visionBit = mask & 0x100;
      EmptyList empty = EmptyList.INSTANCE;
      if (visionBit == 0) {
         this.visionModels = empty;
      } else {
         this.visionModels = visionModels;
      }
      if ((mask & 0x200) == 0) {
         this.textModels = empty;
      } else {
         this.textModels = textModels;
      }
      if ((mask & 0x400) == 0) {
         this.isBuiltin = false;
      } else {
         this.isBuiltin = isBuiltin;
      }
      if ((mask & 0x800) == 0) {
         this.enabled = true;
         return;
      }
      this.enabled = enabled;
   }

   public static final LazySerializer[] getChildSerializers() {
      return childSerializers;
   }

   /**
    * Elements 0 to 2 are always written. A later element is written only when defaults are
    * requested or its value differs from the default the mask constructor fills in. Keeping both
    * sides in step makes decoding the output give back an equal template.
    */
   public static final void writeSelf(ProviderStorage$LegacyTemplate template, BuildersKt output, SerialDescriptor descriptor) {
      LazySerializer[] serializers = childSerializers;
      output.encodeStringElement(descriptor, 0, template.id);
      output.encodeStringElement(descriptor, 1, template.name);
      output.encodeStringElement(descriptor, 2, template.baseUrl);
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(template.apiKey, "")) {
         output.encodeStringElement(descriptor, 3, template.apiKey);
      }
      if (output.shouldEncodeElementDefault(descriptor) || template.supportsVision) {
         output.encodeBooleanElement(descriptor, 4, template.supportsVision);
      }
      // Only false is written, since true is what an absent element decodes to.
      if (output.shouldEncodeElementDefault(descriptor) || !template.supportsText) {
         output.encodeBooleanElement(descriptor, 5, template.supportsText);
      }
      if (output.shouldEncodeElementDefault(descriptor) || template.selectedVisionModel != null) {
         output.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, template.selectedVisionModel);
      }
      if (output.shouldEncodeElementDefault(descriptor) || template.selectedTextModel != null) {
         output.encodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, template.selectedTextModel);
      }
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor);
      EmptyList empty = EmptyList.INSTANCE;
      if (encodeDefaults || !Objects2.areEqual(template.visionModels, empty)) {
         output.encodeSerializableElement(descriptor, 8, (KSerializer) serializers[8].getValue(), template.visionModels);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(template.textModels, empty)) {
         output.encodeSerializableElement(descriptor, 9, (KSerializer) serializers[9].getValue(), template.textModels);
      }
      if (output.shouldEncodeElementDefault(descriptor) || template.isBuiltin) {
         output.encodeBooleanElement(descriptor, 10, template.isBuiltin);
      }
      // As with supportsText, only a false value is written.
      if (output.shouldEncodeElementDefault(descriptor) || !template.enabled) {
         output.encodeBooleanElement(descriptor, 11, template.enabled);
      }
   }

   public final String getApiKey() {
      return apiKey;
   }

   public final String getBaseUrl() {
      return baseUrl;
   }

   public final boolean getEnabled() {
      return enabled;
   }

   public final String getId() {
      return id;
   }

   /**
    * Compares all twelve fields. hashCode mixes the same fields, so a new field must go into both.
    */
   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof ProviderStorage$LegacyTemplate)) {
         return false;
      }
      ProviderStorage$LegacyTemplate template = (ProviderStorage$LegacyTemplate) o;
      if (!Objects2.areEqual(id, template.id)) {
         return false;
      }
      if (!Objects2.areEqual(name, template.name)) {
         return false;
      }
      if (!Objects2.areEqual(baseUrl, template.baseUrl)) {
         return false;
      }
      if (!Objects2.areEqual(apiKey, template.apiKey)) {
         return false;
      }
      if (supportsVision != template.supportsVision) {
         return false;
      }
      if (supportsText != template.supportsText) {
         return false;
      }
      if (!Objects2.areEqual(selectedVisionModel, template.selectedVisionModel)) {
         return false;
      }
      if (!Objects2.areEqual(selectedTextModel, template.selectedTextModel)) {
         return false;
      }
      if (!Objects2.areEqual(visionModels, template.visionModels)) {
         return false;
      }
      if (!Objects2.areEqual(textModels, template.textModels)) {
         return false;
      }
      if (isBuiltin != template.isBuiltin) {
         return false;
      }
      return enabled == template.enabled;
   }

   public final String getName() {
      return name;
   }

   public final List getTextModels() {
      return textModels;
   }

   public final List getVisionModels() {
      return visionModels;
   }

   @Override
   public final int hashCode() {
      // The running value is multiplied by 31 before each next field is added. Null selected
      // models contribute 0.
      int result = id.hashCode() * 31;
      int nameHash = CountdownFormatter.mixHash(name, result, 31);
      int baseUrlHash = CountdownFormatter.mixHash(baseUrl, nameHash, 31);
      int flagsHash = CountdownFormatter.mixBooleanHash(CountdownFormatter.mixBooleanHash(
            CountdownFormatter.mixHash(apiKey, baseUrlHash, 31), 31, supportsVision), 31, supportsText);
      String selectedVisionModel = this.selectedVisionModel;
      int visionHash = (flagsHash + (selectedVisionModel == null ? 0 : selectedVisionModel.hashCode())) * 31;
      String selectedTextModel = this.selectedTextModel;
      int textHash = (visionHash + (selectedTextModel != null ? selectedTextModel.hashCode() : 0)) * 31;
      int visionModelsHash = (visionModels.hashCode() + textHash) * 31;
      int builtinHash = CountdownFormatter.mixBooleanHash((textModels.hashCode() + visionModelsHash) * 31, 31, isBuiltin);
      return Boolean.hashCode(enabled) + builtinHash;
   }

   @Override
   public final String toString() {
      String id = this.id;
      String name = this.name;
      String baseUrl = this.baseUrl;
      String apiKey = this.apiKey;
      boolean supportsVision = this.supportsVision;
      boolean supportsText = this.supportsText;
      String selectedVisionModel = this.selectedVisionModel;
      String selectedTextModel = this.selectedTextModel;
      List<String> visionModels = this.visionModels;
      List<String> textModels = this.textModels;
      boolean isBuiltin = this.isBuiltin;
      boolean enabled = this.enabled;
      // Every field appears in the text, apiKey included.
      return CountdownFormatter.newBuilder("LegacyTemplate(id=", id, ", name=", name, ", baseUrl=").append(baseUrl).append(", apiKey=")
            .append(apiKey).append(", supportsVision=").append(supportsVision).append(", supportsText=")
            .append(supportsText).append(", selectedVisionModel=").append(selectedVisionModel)
            .append(", selectedTextModel=").append(selectedTextModel).append(", visionModels=").append(visionModels)
            .append(", textModels=").append(textModels).append(", isBuiltin=").append(isBuiltin)
            .append(", enabled=").append(enabled).append(")").toString();
   }

   /**
    * The element order in the descriptor fixes the indices used by writeSelf and deserialize, and
    * the mask bits. Reordering the addElement calls shifts all three together.
    */
   @SerializableMarker
   public static final class $serializer implements GenericSerializer {
      public static final int $stable = 0;
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         GeneratedDescriptor serialDesc = new GeneratedDescriptor("com.obnotra.storage.provider.ProviderStorage.LegacyTemplate", INSTANCE, 12);
         // The boolean marks an element as optional. False on the first three elements is what the
         // mask & 7 check enforces.
         serialDesc.addElement("id", false);
         serialDesc.addElement("name", false);
         serialDesc.addElement("baseUrl", false);
         serialDesc.addElement("apiKey", true);
         serialDesc.addElement("supportsVision", true);
         serialDesc.addElement("supportsText", true);
         serialDesc.addElement("selectedVisionModel", true);
         serialDesc.addElement("selectedTextModel", true);
         serialDesc.addElement("visionModels", true);
         serialDesc.addElement("textModels", true);
         serialDesc.addElement("isBuiltin", true);
         serialDesc.addElement("enabled", true);
         descriptor = serialDesc;
      }

      @Override
      public final ProviderStorage$LegacyTemplate deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         LazySerializer[] serializers = ProviderStorage$LegacyTemplate.getChildSerializers();
         List visionModels = null;
         List textModels = null;
         String id = null;
         String name = null;
         String baseUrl = null;
         String apiKey = null;
         String selectedVisionModel = null;
         String selectedTextModel = null;
         // These starting values never reach the object for absent elements, because the
         // constructor picks defaults by mask.
         boolean reading = true;
         int mask = 0;
         boolean supportsVision = false;
         boolean supportsText = false;
         boolean isBuiltin = false;
         boolean enabled = false;

         while (reading) {
            // -1 ends the loop, and any index outside 0 to 11 throws UnknownFieldException.
            // Elements may come in any order. A repeated element overwrites the earlier value, and
            // object elements get the earlier value passed in.
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  id = input.decodeStringElement(descriptor, 0);
                  mask |= 1;
                  break;
               case 1:
                  name = input.decodeStringElement(descriptor, 1);
                  mask |= 2;
                  break;
               case 2:
                  baseUrl = input.decodeStringElement(descriptor, 2);
                  mask |= 4;
                  break;
               case 3:
                  apiKey = input.decodeStringElement(descriptor, 3);
                  mask |= 8;
                  break;
               case 4:
                  supportsVision = input.decodeBooleanElement(descriptor, 4);
                  mask |= 16;
                  break;
               case 5:
                  supportsText = input.decodeBooleanElement(descriptor, 5);
                  mask |= 32;
                  break;
               case 6:
                  selectedVisionModel = (String) input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, selectedVisionModel);
                  mask |= 64;
                  break;
               case 7:
                  selectedTextModel = (String) input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, selectedTextModel);
                  mask |= 128;
                  break;
               case 8:
                  visionModels = (List) input.decodeSerializableElement(descriptor, 8, (KSerializer) serializers[8].getValue(), visionModels);
                  mask |= 256;
                  break;
               case 9:
                  textModels = (List) input.decodeSerializableElement(descriptor, 9, (KSerializer) serializers[9].getValue(), textModels);
                  mask |= 512;
                  break;
               case 10:
                  isBuiltin = input.decodeBooleanElement(descriptor, 10);
                  mask |= 1024;
                  break;
               case 11:
                  enabled = input.decodeBooleanElement(descriptor, 11);
                  mask |= 2048;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }

         // Required fields are checked later, in the constructor, after the whole structure is
         // read.
         input.endStructure(descriptor);
         return new ProviderStorage$LegacyTemplate(mask, id, name, baseUrl, apiKey, supportsVision, supportsText, selectedVisionModel,
               selectedTextModel, visionModels, textModels, isBuiltin, enabled);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ProviderStorage$LegacyTemplate) value);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, ProviderStorage$LegacyTemplate value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         BuildersKt output = encoder.beginStructure(descriptor);
         ProviderStorage$LegacyTemplate.writeSelf(value, output, descriptor);
         output.endStructure(descriptor);
      }

      @Override
      public final KSerializer[] childSerializers() {
         LazySerializer[] serializers = ProviderStorage$LegacyTemplate.getChildSerializers();
         // Order must match the descriptor indices. Entries 6 and 7 are wrapped as nullable
         // because the selected models may be null.
         return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE,
               BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, ArrayUtils.nullable(StringSerializer.INSTANCE),
               ArrayUtils.nullable(StringSerializer.INSTANCE), (KSerializer) serializers[8].getValue(), (KSerializer) serializers[9].getValue(),
               BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return CursorUtils.EMPTY_SERIALIZER_ARRAY;
      }

      private $serializer() {
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return $serializer.INSTANCE;
      }
   }
}
