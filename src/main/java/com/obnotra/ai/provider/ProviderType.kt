package com.obnotra.ai.provider

import kotlinx.serialization.Serializable

/** The API a provider speaks; stored by name in the provider JSON. */
@Serializable
enum class ProviderType {
    OPENAI
}
