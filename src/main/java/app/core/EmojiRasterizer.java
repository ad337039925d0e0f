package app.core;

/** emoji2's TypefaceEmojiRasterizer: the emoji at index of the repo's (Fingerprint kind 2) metadata list. */
final class EmojiRasterizer {
    final Fingerprint repo;
    final int index;

    EmojiRasterizer(Fingerprint repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The metadata item of this emoji. */
    MetadataItem getMetadataItem() {
        return ((MetadataList) repo.state).item(index);
    }
}
