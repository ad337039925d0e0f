package com.obnotra.storage.provider;

import app.core.BooleanSerializer;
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

import com.obnotra.ai.provider.Provider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Holds the custom providers, string-keyed overrides and a migrated flag. The default for migrated
 * depends on the path: decoding a missing element gives false, while the one-int constructor and
 * copy$default give true unless told otherwise.
 */
public final class ProviderStorage$ProviderStore {
   public static final Companion Companion = new Companion();
   private static final LazySerializer[] childSerializers;
   private final List<Provider> customProviders;
   private final Map<String, ProviderStorage$ProviderOverride> builtInOverrides;
   private final boolean migrated;

   static {
      EventLambda customProvidersSerializer = new EventLambda(19);
      LazyMode mode = LazyMode.PUBLICATION;
      childSerializers = new LazySerializer[]{ChannelsKt.lazy(mode, customProvidersSerializer), ChannelsKt.lazy(mode, new EventLambda(20)), null};
   }

   /**
    * Stores the arguments as given; no empty defaults are applied.
    */
   public ProviderStorage$ProviderStore(List customProviders, Map builtInOverrides, boolean migrated) {
      this.customProviders = customProviders;
      this.builtInOverrides = builtInOverrides;
      this.migrated = migrated;
   }

   // Empty store; migrated is true unless bit 4 of mask is set.
   public ProviderStorage$ProviderStore(int mask) {
      // Example: mask 0 gives an empty store with migrated true, and mask 4 gives migrated false.
      this(EmptyList.INSTANCE, EmptyMap.INSTANCE, (mask & 4) == 0);
   }

   // Each bit of mask marks the element with that index as present in the decoded input.
   public ProviderStorage$ProviderStore(int mask, List customProviders, Map builtInOverrides, boolean migrated) {
      this.customProviders = (mask & 1) == 0 ? EmptyList.INSTANCE : customProviders;
      if ((mask & 2) == 0) {
         this.builtInOverrides = EmptyMap.INSTANCE;
      } else {
         this.builtInOverrides = builtInOverrides;
      }
      // A missing migrated element decodes as false, so input without it reads as unmigrated.
      // writeSelf leaves migrated out only when it is false, which keeps a round trip equal.
      if ((mask & 4) == 0) {
         this.migrated = false;
         return;
      }
      this.migrated = migrated;
   }

   public static final LazySerializer[] getChildSerializers() {
      return childSerializers;
   }

   /**
    * Bit 1 keeps the store's providers in place of list, and bit 2 keeps its overrides in place of
    * map. Bit 4 keeps its migrated flag; without bit 4, migrated becomes true. Example: mask 2
    * with a new list gives the new list, the old overrides, migrated true, and the map argument is
    * ignored.
    */
   public static ProviderStorage$ProviderStore copy$default(ProviderStorage$ProviderStore store, ArrayList list,
         LinkedHashMap map, int mask) {
      Map builtInOverrides = map;
      List customProviders = list;
      if ((mask & 1) != 0) {
         customProviders = store.customProviders;
      }
      if ((mask & 2) != 0) {
         builtInOverrides = store.builtInOverrides;
      }
      boolean migrated = (mask & 4) != 0 ? store.migrated : true;
      return new ProviderStorage$ProviderStore(customProviders, builtInOverrides, migrated);
   }

   public static final void writeSelf(ProviderStorage$ProviderStore store, BuildersKt output, SerialDescriptor descriptor) {
      LazySerializer[] serializers = childSerializers;
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(store.customProviders, EmptyList.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 0, (KSerializer) serializers[0].getValue(), store.customProviders);
      }
      if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(store.builtInOverrides, EmptyMap.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), store.builtInOverrides);
      }
      // Only true is written, since false is what an absent element decodes to.
      if (output.shouldEncodeElementDefault(descriptor) || store.migrated) {
         output.encodeBooleanElement(descriptor, 2, store.migrated);
      }
   }

   public final Map getBuiltInOverrides() {
      return this.builtInOverrides;
   }

   public final List getCustomProviders() {
      return this.customProviders;
   }

   public final boolean getMigrated() {
      return this.migrated;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof ProviderStorage$ProviderStore)) {
         return false;
      }
      ProviderStorage$ProviderStore store = (ProviderStorage$ProviderStore) o;
      if (!Objects2.areEqual(customProviders, store.customProviders)) {
         return false;
      }
      if (!Objects2.areEqual(builtInOverrides, store.builtInOverrides)) {
         return false;
      }
      return migrated == store.migrated;
   }

   @Override
   public final int hashCode() {
      // Example: an empty store with migrated true hashes to (1 * 31 + 0) * 31 + 1231 = 2192. With
      // migrated false it is 2198.
      int result = customProviders.hashCode() * 31;
      int overridesHash = (builtInOverrides.hashCode() + result) * 31;
      return Boolean.hashCode(migrated) + overridesHash;
   }

   @Override
   public final String toString() {
      List customProviders = this.customProviders;
      Map builtInOverrides = this.builtInOverrides;
      boolean migrated = this.migrated;
      return "ProviderStore(customProviders=" + customProviders + ", builtInOverrides=" + builtInOverrides
            + ", migrated=" + migrated + ")";
   }

   @SerializableMarker
   public static final class $serializer implements GenericSerializer {
      public static final int $stable = 0;
      public static final $serializer INSTANCE = new $serializer();
      private static final SerialDescriptor descriptor;

      static {
         GeneratedDescriptor serialDesc = new GeneratedDescriptor("com.obnotra.storage.provider.ProviderStorage.ProviderStore", INSTANCE, 3);
         serialDesc.addElement("customProviders", true);
         serialDesc.addElement("builtInOverrides", true);
         serialDesc.addElement("migrated", true);
         descriptor = serialDesc;
      }

      @Override
      public final ProviderStorage$ProviderStore deserialize(Decoder decoder) {
         SerialDescriptor descriptor = $serializer.descriptor;
         CompositeDecoder input = decoder.beginStructure(descriptor);
         LazySerializer[] serializers = ProviderStorage$ProviderStore.getChildSerializers();
         List customProviders = null;
         boolean reading = true;
         int mask = 0;
         boolean migrated = false;
         Map builtInOverrides = null;

         // -1 ends the loop, and indices above 2 throw UnknownFieldException. Elements may come in
         // any order.
         while (reading) {
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  customProviders = (List) input.decodeSerializableElement(descriptor, 0, (KSerializer) serializers[0].getValue(), customProviders);
                  mask |= 1;
                  break;
               case 1:
                  builtInOverrides = (Map) input.decodeSerializableElement(descriptor, 1, (KSerializer) serializers[1].getValue(), builtInOverrides);
                  mask |= 2;
                  break;
               case 2:
                  migrated = input.decodeBooleanElement(descriptor, 2);
                  mask |= 4;
                  break;
               default:
                  throw new UnknownFieldException(index);
            }
         }

         input.endStructure(descriptor);
         return new ProviderStorage$ProviderStore(mask, customProviders, builtInOverrides, migrated);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         serialize(encoder, (ProviderStorage$ProviderStore) value);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public final void serialize(Encoder encoder, ProviderStorage$ProviderStore value) {
         SerialDescriptor descriptor = $serializer.descriptor;
         BuildersKt output = encoder.beginStructure(descriptor);
         ProviderStorage$ProviderStore.writeSelf(value, output, descriptor);
         output.endStructure(descriptor);
      }

      @Override
      public final KSerializer[] childSerializers() {
         LazySerializer[] serializers = ProviderStorage$ProviderStore.getChildSerializers();
         // Order must match descriptor indices 0 to 2.
         return new KSerializer[]{(KSerializer) serializers[0].getValue(), (KSerializer) serializers[1].getValue(), BooleanSerializer.INSTANCE};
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
