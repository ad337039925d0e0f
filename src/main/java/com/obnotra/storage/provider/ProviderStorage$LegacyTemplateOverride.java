package com.obnotra.storage.provider;

import app.core.ArrayUtils;
import app.core.BuildersKt;
import app.core.CompositeDecoder;
import app.core.CountdownFormatter;
import app.core.CursorUtils;
import app.core.GeneratedDescriptor;
import app.core.GenericSerializer;
import app.core.BooleanSerializer;
import app.core.Objects2;
import app.core.SerializableMarker;
import app.core.StringSerializer;
import app.core.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Override with four optional elements. Empty input decodes to apiKey "", both selected models
 * null and enabled null.
 */
public final class ProviderStorage$LegacyTemplateOverride {
   public static final Companion Companion = new Companion();
   private final String apiKey;
   private final String selectedVisionModel;
   private final String selectedTextModel;
   private final Boolean enabled;

   // Each bit of mask marks the element with that index as present in the decoded input.
   public ProviderStorage$LegacyTemplateOverride(int mask, String apiKey, String selectedVisionModel, String selectedTextModel,
         Boolean enabled) {
      // An absent apiKey becomes the empty string rather than null. hashCode reads apiKey without
      // a null check.
      this.apiKey = (mask & 1) == 0 ? "" : apiKey;
      if ((mask & 2) == 0) {
         this.selectedVisionModel = null;
      } else {
         this.selectedVisionModel = selectedVisionModel;
      }
      if ((mask & 4) == 0) {
         this.selectedTextModel = null;
      } else {
         this.selectedTextModel = selectedTextModel;
      }
      // enabled is a Boolean, so absent (null) stays distinct from an explicit false in equals and
      // in what is written.
      if ((mask & 8) == 0) {
         this.enabled = null;
         return;
      }
      this.enabled = enabled;
   }

   /**
    * Each element is skipped when it equals its decode default ("" or null), unless defaults are
    * requested. A decoded explicit null is therefore not written back, and it decodes the same as
    * absence.
    */
   public static final void writeSelf(ProviderStorage$LegacyTemplateOverride override, BuildersKt output, SerialDescriptor descriptor) {
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(override.apiKey, "")) {
         output.encodeStringElement(descriptor, 0, override.apiKey);
      }
      if (output.shouldEncodeElementDefault(descriptor) || override.selectedVisionModel != null) {
         output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, override.selectedVisionModel);
      }
      if (output.shouldEncodeElementDefault(descriptor) || override.selectedTextModel != null) {
         output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, override.selectedTextModel);
      }
      if (output.shouldEncodeElementDefault(descriptor) || override.enabled != null) {
         output.encodeNullableSerializableElement(descriptor, 3, BooleanSerializer.INSTANCE, override.enabled);
      }
   }

   public final String getApiKey() {
      return apiKey;
   }

   public final Boolean getEnabled() {
      return enabled;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof ProviderStorage$LegacyTemplateOverride)) {
         return false;
      }
      ProviderStorage$LegacyTemplateOverride override = (ProviderStorage$LegacyTemplateOverride) o;
      if (!Objects2.areEqual(apiKey, override.apiKey)) {
         return false;
      }
      if (!Objects2.areEqual(selectedVisionModel, override.selectedVisionModel)) {
         return false;
      }
      if (!Objects2.areEqual(selectedTextModel, override.selectedTextModel)) {
         return false;
      }
      if (!Objects2.areEqual(enabled, override.enabled)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Example: the all-default override hashes to 0, since "" and each null field contribute 0
      // at every step.
      int result = apiKey.hashCode() * 31;
      String selectedVisionModel = this.selectedVisionModel;
      int visionHash = (result + (selectedVisionModel == null ? 0 : selectedVisionModel.hashCode())) * 31;
      String selectedTextModel = this.selectedTextModel;
      int textHash = (visionHash + (selectedTextModel == null ? 0 : selectedTextModel.hashCode())) * 31;
      Boolean enabled = this.enabled;
      return textHash + (enabled != null ? enabled.hashCode() : 0);
   }

   @Override
   public final String toString() {
      String apiKey = this.apiKey;
      String selectedVisionModel = this.selectedVisionModel;
      String selectedTextModel = this.selectedTextModel;
      Boolean enabled = this.enabled;
      return CountdownFormatter.newBuilder("LegacyTemplateOverride(apiKey=", apiKey, ", selectedVisionModel=", selectedVisionModel,
            ", selectedTextModel=").append(selectedTextModel).append(", enabled=").append(enabled).append(")")
            .toString();
   }

   @SerializableMarker
   public static final class $serializer implements GenericSerializer {
      public static final int $stable = 0;
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         GeneratedDescriptor serialDesc = new GeneratedDescriptor("com.obnotra.storage.provider.ProviderStorage.LegacyTemplateOverride", INSTANCE, 4);
         serialDesc.addElement("apiKey", true);
         serialDesc.addElement("selectedVisionModel", true);
         serialDesc.addElement("selectedTextModel", true);
         serialDesc.addElement("enabled", true);
         descriptor = serialDesc;
      }

      @Override
      public final ProviderStorage$LegacyTemplateOverride deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         int mask = 0;
         String apiKey = null;
         String selectedVisionModel = null;
         String selectedTextModel = null;
         Boolean enabled = null;
         boolean reading = true;

         // -1 ends the loop, and indices above 3 throw. An explicit null for elements 1 to 3 still
         // sets the bit but leaves the same null as absence.
         while (reading) {
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  apiKey = input.decodeStringElement(descriptor, 0);
                  mask |= 1;
                  break;
               case 1:
                  selectedVisionModel = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, selectedVisionModel);
                  mask |= 2;
                  break;
               case 2:
                  selectedTextModel = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, selectedTextModel);
                  mask |= 4;
                  break;
               case 3:
                  enabled = (Boolean) input.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer.INSTANCE, enabled);
                  mask |= 8;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }

         input.endStructure(descriptor);
         return new ProviderStorage$LegacyTemplateOverride(mask, apiKey, selectedVisionModel, selectedTextModel, enabled);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ProviderStorage$LegacyTemplateOverride) value);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, ProviderStorage$LegacyTemplateOverride value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         BuildersKt output = encoder.beginStructure(descriptor);
         ProviderStorage$LegacyTemplateOverride.writeSelf(value, output, descriptor);
         output.endStructure(descriptor);
      }

      @Override
      public final KSerializer[] childSerializers() {
         // Order matches descriptor indices 0 to 3. Only apiKey is non-nullable.
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{stringSerializer, ArrayUtils.nullable(stringSerializer), ArrayUtils.nullable(stringSerializer),
               ArrayUtils.nullable(BooleanSerializer.INSTANCE)};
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
