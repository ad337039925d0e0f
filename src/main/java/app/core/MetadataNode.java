/*
 * Builds a codepoint trie: each put walks or creates one child per codepoint and stores the emoji
 * at the node of its last codepoint.
 */
package app.core;

import android.util.SparseArray;

/** emoji2's MetadataRepo.Node: a trie node of emoji codepoints. */
final class MetadataNode {
    final SparseArray<MetadataNode> children;
    EmojiRasterizer data;

    MetadataNode(int size) {
        children = new SparseArray<>(size);
    }

    /** Puts emoji under its codepoints start..end. */
    void put(EmojiRasterizer emoji, int start, int end) {
        int codepoint = emoji.getMetadataItem().codepoint(start);
        MetadataNode node = children.get(codepoint);
        if (node == null) {
            node = new MetadataNode(1);
            children.put(codepoint, node);
        }
        // For codepoints 0..1, put(e, 0, 1) descends two levels, and emojis with the same first
        // codepoint reuse that child.
        if (end > start) {
            node.put(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
