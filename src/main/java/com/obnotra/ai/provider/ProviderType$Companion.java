package com.obnotra.ai.provider;

import app.core.ProviderTypeSerializerCache;

import kotlinx.serialization.KSerializer;

public final class ProviderType$Companion {
    public final KSerializer serializer() {
        // Reads the serializer from the shared lazy holder. The cast fails if that value is not a
        // KSerializer.
        return (KSerializer) ProviderTypeSerializerCache.lazySerializer().getValue();
    }
}
