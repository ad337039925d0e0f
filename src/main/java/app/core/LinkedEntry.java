/*
 * Models an immutable key-value pair that also carries next and previous links, so entries can be
 * chained in both directions while their key and value stay fixed.
 */
package app.core;

import java.util.Map;

public final class LinkedEntry
implements Map.Entry {
    public LinkedEntry next;
    public final Object key;
    public LinkedEntry previous;
    public final Object value;

    public LinkedEntry(Object cacheKey, Object object) {
        this.key = cacheKey;
        this.value = object;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Only another LinkedEntry can compare equal, not any other Map.Entry.
        if (!(object instanceof LinkedEntry)) return false;
        LinkedEntry other = (LinkedEntry)object;
        // Key and value must be non-null, here and in hashCode.
        return this.key.equals(other.key) && this.value.equals(other.value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes, the same rule Map.Entry sets, so equal entries hash alike.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object object) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
