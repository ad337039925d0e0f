/*
 * Generated-serializer contract: implementors must supply childSerializers, while
 * typeParametersSerializers defaults to the shared CursorUtils.emptySerializers array.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

public interface GenericSerializer<T> extends GeneratedSerializer<T> {
    KSerializer[] childSerializers();

    default KSerializer[] typeParametersSerializers() {
        return CursorUtils.emptySerializers;
    }
}
