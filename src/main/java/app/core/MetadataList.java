package app.core;

import java.nio.ByteBuffer;

/** emoji2's flatbuffer MetadataList: the emoji metadata table, whose field 6 is the vector of its items. */
final class MetadataList extends MetadataItem {
    MetadataList(ByteBuffer bb, int pos) {
        super(bb, pos);
    }

    /** The j-th item. */
    MetadataItem item(int j) {
        int x = vector(fieldOffset(6)) + j * 4;
        return new MetadataItem(buffer, x + buffer.getInt(x));
    }
}
