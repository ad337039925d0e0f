package com.obnotra.ai.provider

import kotlinx.serialization.KSerializer

/** Provider's serializer typed for Kotlin @Serializable classes that hold providers. */
@Suppress("UNCHECKED_CAST")
object ProviderSerializer : KSerializer<Provider> by (Provider.`$serializer`.INSTANCE as KSerializer<Provider>)

/** ProviderModel's serializer typed for Kotlin @Serializable classes that hold models. */
@Suppress("UNCHECKED_CAST")
object ProviderModelSerializer : KSerializer<ProviderModel> by (ProviderModel.`$serializer`.INSTANCE as KSerializer<ProviderModel>)
