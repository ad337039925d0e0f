package app.core;

/**
 * Key of the encrypted assets, joined from four parts on first use. The parts are not in this
 * tree: they stay empty, so no .enc asset decrypts and readers use their plain assets.
 */
public final class AssetKeys {
    public static final Object lock = new Object();
    public static byte[] cachedKey;
    public static final byte[] keyPart1 = new byte[0];
    public static final byte[] keyPart2 = new byte[0];
    public static final byte[] keyPart3 = new byte[0];
    public static final byte[] keyPart4 = new byte[0];

    private AssetKeys() {
    }
}
