package app.core

import com.obnotra.storage.provider.ProviderStorage

/**
 * The built-in templates of the old templates store, whose models a migrated built-in override
 * takes. Their model lists are not in this tree, so none is bundled and the registry models apply.
 */
object LegacyTemplates {
    val templates: List<ProviderStorage.LegacyTemplate> = emptyList()
}
