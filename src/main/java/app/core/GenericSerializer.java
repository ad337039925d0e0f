package app.core;

import kotlinx.serialization.KSerializer;

public interface GenericSerializer extends KSerializer {
    KSerializer[] childSerializers();

    /**
     * Non-generic types keep this default, a shared empty array.
     */
    default KSerializer[] typeParametersSerializers() {
        return CursorUtils.emptySerializers;
    }
}
