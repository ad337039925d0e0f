package com.obnotra.storage.provider;

import app.core.BuildersKt;
import app.core.ChannelsKt;
import app.core.CompositeDecoder;
import app.core.CursorUtils;
import app.core.EmptyList;
import app.core.EmptyMap;
import app.core.EventLambda;
import app.core.GeneratedDescriptor;
import app.core.GenericSerializer;
import app.core.LazyMode;
import app.core.LazySerializer;
import app.core.Objects2;
import app.core.SerializableMarker;
import app.core.UnknownFieldException;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Holds the list of custom templates and the string-keyed override map. Both elements are optional
 * and default to empty.
 */
public final class ProviderStorage$LegacyTemplateStore {
   public static final Companion Companion = new Companion();
   private static final LazySerializer[] childSerializers;
   private final List<ProviderStorage$LegacyTemplate> customTemplates;
   private final Map<String, ProviderStorage$LegacyTemplateOverride> builtInOverrides;

   static {
      EventLambda customTemplatesSerializer = new EventLambda(16);
      LazyMode mode = LazyMode.PUBLICATION;
      // Slots 0 and 1 line up with element indices. Both serializers are built on first getValue,
      // not when the class loads.
      childSerializers = new LazySerializer[]{ChannelsKt.lazy(mode, customTemplatesSerializer), ChannelsKt.lazy(mode, new EventLambda(17))};
   }

   // Each bit of mask marks the element with that index as present in the decoded input.
   public ProviderStorage$LegacyTemplateStore(int mask, List customTemplates, Map builtInOverrides) {
      // Missing elements become the shared empty list and empty map, never null. equals, hashCode
      // and toString use both fields without null checks.
      this.customTemplates = (mask & 1) == 0 ? EmptyList.INSTANCE : customTemplates;
      if ((mask & 2) == 0) {
         this.builtInOverrides = EmptyMap.INSTANCE;
         return;
      }
      this.builtInOverrides = builtInOverrides;
   }

   public static final LazySerializer[] getChildSerializers() {
      return childSerializers;
   }

   /**
    * An element equal to its empty default is left out unless defaults are requested. Decoding
    * restores the same empty value, so an empty store may encode as an empty structure.
    */
   public static final void writeSelf(ProviderStorage$LegacyTemplateStore store, BuildersKt output, SerialDescriptor descriptor) {
      LazySerializer[] serializers = childSerializers;
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(store.customTemplates, EmptyList.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 0, (KSerializer) serializers[0].getValue(), store.customTemplates);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(store.builtInOverrides, EmptyMap.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), store.builtInOverrides);
      }
   }

   public final Map getBuiltInOverrides() {
      return builtInOverrides;
   }

   public final List getCustomTemplates() {
      return customTemplates;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof ProviderStorage$LegacyTemplateStore)) {
         return false;
      }
      ProviderStorage$LegacyTemplateStore store = (ProviderStorage$LegacyTemplateStore) o;
      if (!Objects2.areEqual(customTemplates, store.customTemplates)) {
         return false;
      }
      if (!Objects2.areEqual(builtInOverrides, store.builtInOverrides)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Example: with both fields empty, the List and Map hash contracts give 1 * 31 + 0 = 31.
      int result = customTemplates.hashCode() * 31;
      return builtInOverrides.hashCode() + result;
   }

   @Override
   public final String toString() {
      List customTemplates = this.customTemplates;
      Map builtInOverrides = this.builtInOverrides;
      return "LegacyTemplateStore(customTemplates=" + customTemplates + ", builtInOverrides=" + builtInOverrides + ")";
   }

   @SerializableMarker
   public static final class $serializer implements GenericSerializer {
      public static final int $stable = 0;
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         GeneratedDescriptor serialDesc = new GeneratedDescriptor("com.obnotra.storage.provider.ProviderStorage.LegacyTemplateStore", INSTANCE, 2);
         serialDesc.addElement("customTemplates", true);
         serialDesc.addElement("builtInOverrides", true);
         descriptor = serialDesc;
      }

      @Override
      public final ProviderStorage$LegacyTemplateStore deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         LazySerializer[] serializers = ProviderStorage$LegacyTemplateStore.getChildSerializers();
         List customTemplates = null;
         boolean reading = true;
         int mask = 0;
         Map builtInOverrides = null;

         // -1 ends the loop, and any index other than 0 or 1 throws UnknownFieldException. A
         // repeated element is decoded with the earlier value passed in.
         while (reading) {
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  customTemplates = (List) input.decodeSerializableElement(descriptor, 0, (KSerializer) serializers[0].getValue(), customTemplates);
                  mask |= 1;
                  break;
               case 1:
                  builtInOverrides = (Map) input.decodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), builtInOverrides);
                  mask |= 2;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }

         input.endStructure(descriptor);
         return new ProviderStorage$LegacyTemplateStore(mask, customTemplates, builtInOverrides);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ProviderStorage$LegacyTemplateStore) value);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, ProviderStorage$LegacyTemplateStore value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         BuildersKt output = encoder.beginStructure(descriptor);
         ProviderStorage$LegacyTemplateStore.writeSelf(value, output, descriptor);
         output.endStructure(descriptor);
      }

      @Override
      public final KSerializer[] childSerializers() {
         LazySerializer[] serializers = ProviderStorage$LegacyTemplateStore.getChildSerializers();
         return new KSerializer[]{(KSerializer) serializers[0].getValue(), (KSerializer) serializers[1].getValue()};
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
