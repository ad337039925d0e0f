package com.obnotra.storage.provider;

import app.core.ArrayUtils;
import app.core.BuildersKt;
import app.core.ChannelsKt;
import app.core.CompositeDecoder;
import app.core.CursorUtils;
import app.core.EventLambda;
import app.core.GeneratedDescriptor;
import app.core.GenericSerializer;
import app.core.BooleanSerializer;
import app.core.LazyMode;
import app.core.LazySerializer;
import app.core.Objects2;
import app.core.SerializableMarker;
import app.core.StringSerializer;
import app.core.UnknownFieldException;

import com.obnotra.ai.provider.ProviderModel;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Override with three optional elements. apiKey defaults to "", while models and enabled default
 * to null. A null models is not the same as an empty list, both in equals and in what writeSelf
 * writes.
 */
public final class ProviderStorage$ProviderOverride {
   public static final Companion Companion = new Companion();
   private static final LazySerializer[] childSerializers;
   private final String apiKey;
   private final List<ProviderModel> models;
   private final Boolean enabled;

   static {
      EventLambda modelsSerializer = new EventLambda(18);
      // Only slot 1 (models) needs a serializer built on first use. The null slots belong to
      // apiKey and enabled, which use fixed serializers.
      childSerializers = new LazySerializer[]{null, ChannelsKt.lazy(LazyMode.PUBLICATION, modelsSerializer), null};
   }

   /**
    * Stores the arguments as given; no defaults are applied here.
    */
   public ProviderStorage$ProviderOverride(String apiKey, List models, Boolean enabled) {
      this.apiKey = apiKey;
      this.models = models;
      this.enabled = enabled;
   }

   // Each bit of mask marks the element with that index as present in the decoded input.
   public ProviderStorage$ProviderOverride(int mask, String apiKey, List models, Boolean enabled) {
      // Absent apiKey becomes "", absent models and enabled stay null.
      this.apiKey = (mask & 1) == 0 ? "" : apiKey;
      if ((mask & 2) == 0) {
         this.models = null;
      } else {
         this.models = models;
      }
      if ((mask & 4) == 0) {
         this.enabled = null;
         return;
      }
      this.enabled = enabled;
   }

   public static final LazySerializer[] getChildSerializers() {
      return childSerializers;
   }

   /**
    * An element is skipped when it equals its decode default ("" or null), unless defaults are
    * requested. Input with none of the elements decodes to the same values.
    */
   public static final void writeSelf(ProviderStorage$ProviderOverride override, BuildersKt output, SerialDescriptor descriptor) {
      LazySerializer[] serializers = childSerializers;
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(override.apiKey, "")) {
         output.encodeStringElement(descriptor, 0, override.apiKey);
      }
      if (output.shouldEncodeElementDefault(descriptor) || override.models != null) {
         // Written through the nullable variant because models may be null when defaults are
         // encoded.
         output.encodeNullableSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), override.models);
      }
      if (output.shouldEncodeElementDefault(descriptor) || override.enabled != null) {
         output.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, override.enabled);
      }
   }

   public final String getApiKey() {
      return apiKey;
   }

   public final Boolean getEnabled() {
      return enabled;
   }

   public final List getModels() {
      return models;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof ProviderStorage$ProviderOverride)) {
         return false;
      }
      ProviderStorage$ProviderOverride override = (ProviderStorage$ProviderOverride) o;
      if (!Objects2.areEqual(apiKey, override.apiKey)) {
         return false;
      }
      if (!Objects2.areEqual(models, override.models)) {
         return false;
      }
      if (!Objects2.areEqual(enabled, override.enabled)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Example: the all-default override hashes to 0, since "" hashes to 0 and each null adds 0.
      int result = apiKey.hashCode() * 31;
      List<ProviderModel> models = this.models;
      int modelsHash = (result + (models == null ? 0 : models.hashCode())) * 31;
      Boolean enabled = this.enabled;
      return modelsHash + (enabled != null ? enabled.hashCode() : 0);
   }

   @Override
   public final String toString() {
      String apiKey = this.apiKey;
      List models = this.models;
      Boolean enabled = this.enabled;
      return "ProviderOverride(apiKey=" + apiKey + ", models=" + models + ", enabled=" + enabled + ")";
   }

   @SerializableMarker
   public static final class $serializer implements GenericSerializer {
      public static final int $stable = 0;
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         GeneratedDescriptor serialDesc = new GeneratedDescriptor("com.obnotra.storage.provider.ProviderStorage.ProviderOverride", INSTANCE, 3);
         serialDesc.addElement("apiKey", true);
         serialDesc.addElement("models", true);
         serialDesc.addElement("enabled", true);
         descriptor = serialDesc;
      }

      @Override
      public final ProviderStorage$ProviderOverride deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         LazySerializer[] serializers = ProviderStorage$ProviderOverride.getChildSerializers();
         String apiKey = null;
         boolean reading = true;
         int mask = 0;
         List models = null;
         Boolean enabled = null;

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
                  // An explicit null is accepted here. It sets bit 2 but leaves models null, the
                  // same as absence.
                  models = (List) input.decodeNullableSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), models);
                  mask |= 2;
                  break;
               case 2:
                  enabled = (Boolean) input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, enabled);
                  mask |= 4;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }

         input.endStructure(descriptor);
         return new ProviderStorage$ProviderOverride(mask, apiKey, models, enabled);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ProviderStorage$ProviderOverride) value);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, ProviderStorage$ProviderOverride value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         BuildersKt output = encoder.beginStructure(descriptor);
         ProviderStorage$ProviderOverride.writeSelf(value, output, descriptor);
         output.endStructure(descriptor);
      }

      @Override
      public final KSerializer[] childSerializers() {
         // The models serializer is wrapped as nullable, matching the nullable encode and decode
         // calls for element 1.
         KSerializer modelsSerializer = ArrayUtils.nullable((KSerializer) ProviderStorage$ProviderOverride.getChildSerializers()[1].getValue());
         KSerializer enabledSerializer = ArrayUtils.nullable(BooleanSerializer.INSTANCE);
         return new KSerializer[]{StringSerializer.INSTANCE, modelsSerializer, enabledSerializer};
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
