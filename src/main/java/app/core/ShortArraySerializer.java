/*
 * Serializes short[] through the kotlinx PrimitiveArraySerializer hooks, with ShortSerializer as
 * the element serializer. collectionSize reports the array length, and writeContent emits elements
 * 0 to size - 1, each with its index. On reading, toBuilder or empty supplies a starting point,
 * and readElement appends each decoded short to a ShortArrayBuilder.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;
import kotlinx.serialization.internal.PrimitiveArraySerializer;
import kotlinx.serialization.internal.ShortArrayBuilder;
import kotlinx.serialization.internal.ShortSerializer;

public final class ShortArraySerializer extends PrimitiveArraySerializer {
    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer(ShortSerializer.INSTANCE);

    public ShortArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        short[] array = (short[]) obj;
        // getClass() throws NullPointerException on a null array, so it acts as a null check here
        // and in the other methods.
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, PrimitiveArrayBuilder obj, boolean checkIndex) {
        ShortArrayBuilder builder = (ShortArrayBuilder) obj;
        builder.getClass();
        short value = decoder.decodeShortElement(getDescriptor(), index);
        // Appends regardless of index, so elements end up in the order they are decoded.
        builder.append$kotlinx_serialization_core(value);
    }

    @Override
    public final Object toBuilder(Object obj) {
        short[] array = (short[]) obj;
        array.getClass();
        return new ShortArrayBuilder(array);
    }

    @Override
    public final Object empty() {
        return new short[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object obj, int size) {
        short[] array = (short[]) obj;
        encoder.getClass();
        array.getClass();
        for (int i = 0; i < size; i++) {
            short s = array[i];
            encoder.encodeShortElement(getDescriptor(), i, s);
        }
    }
}
