package app.core;

import java.nio.ByteBuffer;

/**
 * emoji2's flatbuffer MetadataItem (a table in the emoji metadata): c is its position in f, a(offset) the offset
 * of a field (0 when absent). emoji2 keeps its flatbuffer classes in a repackaged jar with protected members.
 */
class wm0 {
    public int c;
    public ByteBuffer f;

    wm0(ByteBuffer bb, int pos) {
        f = bb;
        c = pos;
    }

    public int a(int vtableOffset) {
        int vtable = c - f.getInt(c);
        return vtableOffset < f.getShort(vtable) ? f.getShort(vtable + vtableOffset) : 0;
    }

    /** Position of the first element of the vector at field offset o. */
    int vector(int o) {
        o += c;
        return o + f.getInt(o) + 4;
    }

    /** The j-th codepoint of this item. */
    int codepoint(int j) {
        int o = a(16);
        return o != 0 ? f.getInt(vector(o) + j * 4) : 0;
    }
}
