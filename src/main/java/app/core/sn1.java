package app.core;

/** emoji2's TypefaceEmojiRasterizer: the emoji at index of the repo's (Fingerprint kind 2) metadata list. */
final class sn1 {
    final Fingerprint repo;
    final int index;

    sn1(Fingerprint repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The metadata item of this emoji. */
    wm0 b() {
        return ((so0) repo.state).item(index);
    }
}
