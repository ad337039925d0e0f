/*
 * Joins the providers held in storage with the text and vision selections in a local store.
 * listAllModels turns each enabled provider's models into entries, and listVisionModels filters
 * that list. resolveModel saves the text choice and then replaces the vision choice only when it
 * is missing or stale. deleteProvider removes a provider that is not built in and then has the
 * local store check its selections against that id.
 */
package app.core

import com.obnotra.storage.provider.ProviderStorage

/**
 * 模型仓储：供应商存储中的模型 + 本地选型状态。
 */
class ModelRepository(
    private val storage: ProviderStorage,
    val localSource: SelectedModelStore,
) {
    /** 所有供应商的模型列表 */
    suspend fun listAllModels(): List<ModelEntry> {
        // Only enabled providers are listed, so listVisionModels also skips disabled ones.
        val providers = storage.getEnabledProviders()
        return providers.flatMap { provider ->
            provider.models.map { modelInfo ->
                ModelEntry(
                    providerId = provider.id,
                    providerName = provider.name,
                    modelId = modelInfo.modelId,
                    displayName = modelInfo.displayName ?: modelInfo.modelId,
                    supportsVision = modelInfo.supportsVision,
                    capabilityLabel = if (modelInfo.supportsVision) "识图+写评" else "仅写评",
                )
            }
        }
    }

    /**
     * 保存文本选型，并在当前视觉选型无效（为空、模型已不存在或不支持识图）时自动补上：
     * - 文本模型支持识图 -> 视觉使用同一模型
     * - 否则取同一供应商下第一个支持识图的模型
     */
    suspend fun resolveModel(selection: ProviderSelection?) {
        // The text selection is saved before any checks. A null selection, or one whose provider
        // or model no longer exists, is still stored, and in those cases the vision selection is
        // left as it is.
        localSource.saveTextSelection(selection)
        if (selection == null) return
        val provider = storage.getProvider(selection.providerId) ?: return
        val text = provider.models.find { it.modelId == selection.modelId } ?: return

        // 校验视觉模型有效性：仍有效则保留
        val vision = localSource.loadVisionSelection()
        // The stored vision choice is kept only if its provider still exists and its model is
        // found there with supportsVision set. A missing provider counts as invalid.
        if (vision != null) {
            val visionProvider = storage.getProvider(vision.providerId)
            val currentVisionModel = visionProvider?.models?.find { it.modelId == vision.modelId }
            if (currentVisionModel != null && currentVisionModel.supportsVision) return
        }

        if (text.supportsVision) {
            localSource.saveVisionSelection(selection)
            return
        }
        // 尝试用同一供应商下支持识图的模型作为视觉选型的替代
        val visionModel = provider.models.find { it.supportsVision } ?: return
        localSource.saveVisionSelection(ProviderSelection(provider.id, visionModel.modelId))
    }

    /** 仅返回支持识图的模型 */
    suspend fun listVisionModels(): List<ModelEntry> =
        listAllModels().filter { it.supportsVision }

    /** 删除非内置供应商；供应商不存在或为内置时返回 false */
    suspend fun deleteProvider(providerId: String): Boolean {
        val provider = storage.getProvider(providerId) ?: return false
        // A built-in provider returns false without changing storage or selections.
        if (provider.isBuiltin) return false
        storage.removeProvider(providerId)
        localSource.validateSelections(providerId) // 供应商被删 -> 相关选型清空
        return true
    }
}
