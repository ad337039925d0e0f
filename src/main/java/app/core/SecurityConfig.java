package app.core;

/** What the checks accept: package names, signing-certificate hashes, installer source and source prefixes. */
public final class SecurityConfig {
    public final String[] packageNames;
    public final String[] signatureHashes;
    public final String source;
    public final String[] sourcePrefixes;

    public SecurityConfig(String[] packageNames, String[] signatureHashes, String source, String[] sourcePrefixes) {
        this.packageNames = packageNames;
        this.signatureHashes = signatureHashes;
        this.source = source;
        this.sourcePrefixes = sourcePrefixes;
    }
}
