/*
 * Map key that combines a MultiCallback and a name. Its hash is computed once, at construction,
 * from the callback, the shared KeyConstants.hash value and the name.
 */
package app.core;

import java.util.Arrays;

public final class PairKey {
    public final MultiCallback callback;
    public final String name;
    public final int cachedHash;

    public PairKey(MultiCallback callback, String name) {
        this.callback = callback;
        this.name = name;
        // Arrays.hashCode accepts null elements, so a null callback or name still hashes.
        this.cachedHash = Arrays.hashCode(new Object[]{callback, KeyConstants.hash, name});
    }

    public final boolean equals(Object obj) {
        // null gives false and the same instance gives true; another key matches when its callback
        // and name compare equal.
        if (obj != null) {
            if (obj != this) {
                if (!(obj instanceof PairKey)) {
                    return false;
                }
                PairKey pairKey2 = (PairKey) obj;
                if (!Objects2.areEqual(this.callback, pairKey2.callback)) {
                    return false;
                }
                KeyConstants keyConstants = KeyConstants.hash;
                if (!Objects2.areEqual(keyConstants, keyConstants) || !Objects2.areEqual(this.name, pairKey2.name)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.cachedHash;
    }
}
