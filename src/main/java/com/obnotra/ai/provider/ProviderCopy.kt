package com.obnotra.ai.provider

/** Kotlin callers' copy of a Provider: the named fields change, the others stay. */
fun Provider.copy(
    name: String = this.name,
    baseUrl: String = this.baseUrl,
    apiKey: String = this.apiKey,
    models: List<ProviderModel> = this.models,
    enabled: Boolean = this.enabled
): Provider = Provider.copy(this, name, baseUrl, apiKey, models, enabled, 0)
