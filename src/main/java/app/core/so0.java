package app.core;

import java.nio.ByteBuffer;

/** emoji2's flatbuffer MetadataList: the emoji metadata table, whose field 6 is the vector of its items. */
final class so0 extends wm0 {
    so0(ByteBuffer bb, int pos) {
        super(bb, pos);
    }

    /** The j-th item. */
    wm0 item(int j) {
        int x = vector(a(6)) + j * 4;
        return new wm0(f, x + f.getInt(x));
    }
}
