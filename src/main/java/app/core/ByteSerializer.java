/*
 * kotlinx serializer for Byte, with one shared INSTANCE and a primitive BYTE descriptor named
 * kotlin.Byte.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ByteSerializer implements KSerializer {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Byte", PrimitiveKind.BYTE.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        // Returns the decoded byte boxed as a Byte.
        return decoder.decodeByte();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed by byteValue, which keeps the low eight bits, so 300
        // is written as 44.
        encoder.encodeByte(((Number) obj).byteValue());
    }
}
