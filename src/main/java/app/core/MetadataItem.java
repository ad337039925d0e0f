package app.core;

import java.nio.ByteBuffer;

/**
 * emoji2's flatbuffer MetadataItem (a table in the emoji metadata): position is where it starts in buffer,
 * fieldOffset(offset) the offset of a field (0 when absent). emoji2 keeps its flatbuffer classes in a repackaged jar
 * with protected members.
 */
class MetadataItem {
    public int position;
    public ByteBuffer buffer;

    MetadataItem(ByteBuffer bb, int pos) {
        buffer = bb;
        position = pos;
    }

    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** Position of the first element of the vector at field offset o. */
    int vector(int o) {
        o += position;
        return o + buffer.getInt(o) + 4;
    }

    /** The j-th codepoint of this item. */
    int codepoint(int j) {
        int o = fieldOffset(16);
        return o != 0 ? buffer.getInt(vector(o) + j * 4) : 0;
    }
}
