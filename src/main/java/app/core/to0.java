package app.core;

import android.util.SparseArray;

/** emoji2's MetadataRepo.Node: a trie node of emoji codepoints. */
final class to0 {
    final SparseArray<to0> children;
    sn1 data;

    to0(int size) {
        children = new SparseArray<>(size);
    }

    /** Puts emoji under its codepoints start..end. */
    void a(sn1 emoji, int start, int end) {
        int codepoint = emoji.b().codepoint(start);
        to0 node = children.get(codepoint);
        if (node == null) {
            node = new to0(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.a(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
