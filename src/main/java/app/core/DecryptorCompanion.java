package app.core;

/** AssetDecryptor's companion; it holds no members. */
public final class DecryptorCompanion {
}
