/*
 * Serializes lists as ArrayList for kotlinx.serialization and hands each element to the element
 * serializer passed in. Encoding asks collectionSize for the count and walks collectionIterator.
 * Decoding starts from a new empty list made by builder, may presize it through checkCapacity,
 * fills it through insert and gets the same list back from toResult. The descriptor wraps the
 * element serializer's descriptor.
 */
package app.core;

import java.util.ArrayList;
import kotlinx.serialization.internal.ArrayListClassDesc;
import kotlinx.serialization.internal.CollectionSerializer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class ArrayListSerializer extends CollectionSerializer {
    public final ArrayListClassDesc descriptor;

    public ArrayListSerializer(KSerializer kSerializer) {
        super(kSerializer);
        kSerializer.getClass();
        // A null element serializer fails on getClass above, and a null element descriptor fails
        // here, before any descriptor is built.
        this.descriptor = new ArrayListClassDesc(Objects.requireNonNull(kSerializer.getDescriptor()));
    }

    @Override // app.core.SerializerBase
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override // app.core.SerializerBase
    public final int builderSize(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        arrayList.getClass();
        return arrayList.size();
    }

    @Override // app.core.SerializerBase
    public final Iterator collectionIterator(Object obj) {
        Collection collection = (Collection) obj;
        collection.getClass();
        return collection.iterator();
    }

    @Override // app.core.SerializerBase
    public final int collectionSize(Object obj) {
        Collection collection = (Collection) obj;
        collection.getClass();
        return collection.size();
    }

    @Override // app.core.SerializerBase
    public final Object builder() {
        // Each decode gets its own new list, so decodes share no state.
        return new ArrayList();
    }

    @Override // app.core.SerializerBase
    public final Object toBuilder(Object obj) {
        throw null;
    }

    @Override
    public final void checkCapacity(Object obj, int size) {
        ((ArrayList) obj).ensureCapacity(size);
    }

    @Override // app.core.SerializerBase
    public final Object toResult(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        arrayList.getClass();
        // The builder itself is returned with no copy, so the caller receives the very list that
        // insert filled.
        return arrayList;
    }

    @Override // app.core.SerializerBase
    public final void insert(Object obj, int i, Object obj2) {
        ArrayList arrayList = (ArrayList) obj;
        arrayList.getClass();
        // add(i, ...) shifts later items right; i must lie between 0 and the current size,
        // otherwise ArrayList throws IndexOutOfBoundsException.
        arrayList.add(i, obj2);
    }
}
