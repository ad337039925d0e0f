/*
 * Collects suspend steps that run inside coroutines for the settings and navigation screens. A
 * pair of helpers bridges a ChannelFlow into a collector: the channel is produced in the caller's
 * scope and every element is emitted to the collector. The rest read and filter the in-memory log
 * buffer, show an announcement or a toast, seek a back-navigation transition, and change provider
 * and model selections through SettingsViewModel. The selection steps write storage first and then
 * reload providers or selected models, so UI state follows what was saved.
 */
package app.core

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.copy
import com.obnotra.ui.MainViewModel
import com.obnotra.ui.settings.SettingsViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

// 协程中执行的各个挂起步骤。

/**
 * 在当前作用域中启动 ChannelFlow 的生产，并把产生的元素全部发送到指定的 FlowCollector。
 *
 * @param collector 目标收集器。
 * @param flow 提供元素的 ChannelFlow。
 */
@OptIn(InternalCoroutinesApi::class)
private suspend fun <T> CoroutineScope.collectInto(
    collector: FlowCollector<T>,
    flow: ChannelFlow<T>,
) {
    // produceImpl starts the producer as a child of this scope, so the scope stays open until the
    // channel is drained; emitAll receives each element in order and forwards it to the collector.
    collector.emitAll(flow.produceImpl(this))
}

/** ChannelFlow.collect's block, which TransformingFlow kind 0 runs in coroutineScope. */
@OptIn(InternalCoroutinesApi::class)
fun SettingsFlowTask(flow: ChannelFlow<Any?>, collector: FlowCollector<Any?>): suspend CoroutineScope.() -> Unit =
    { collectInto(collector, flow) }

/**
 * 以当前作用域和收集器调用给定的挂起代码块。
 */
private suspend fun <T> CoroutineScope.invokeFlow(
    block: suspend CoroutineScope.(FlowCollector<T>) -> Unit,
    collector: FlowCollector<T>,
) {
    // The current scope becomes the block's receiver and the collector its argument.
    block(this, collector)
}

/**
 * 读取内存日志缓冲区并根据级别 + 关键词过滤，格式化为多行文本。
 */
private suspend fun fetchLogs(
    selectedLevel: MutableState<LogLevel?>,
    logFilter: MutableState<String>,
): String {
    val level = selectedLevel.value
    val filter = logFilter.value
    // Copying inside the buffer's lock gives a snapshot, so filtering never iterates a list that
    // other threads are appending to.
    var entries = synchronized(AppLogger.buffer) { AppLogger.buffer.toList() }
    if (level != null) {
        entries = entries.filter { it.level == level }
    }
    // A blank filter skips keyword matching; otherwise both sides are lowercased, so filter "Net"
    // matches tag "NetworkClient" or a message containing "net".
    if (!filter.isBlank()) {
        val query = filter.lowercase(Locale.ROOT)
        entries =
                entries.filter {
                    it.tag.lowercase(Locale.ROOT).contains(query, false) ||
                            it.message.lowercase(Locale.ROOT).contains(query, false)
                }
    }
    // No matches yields an empty string; otherwise one formatted entry per line, with trimEnd
    // dropping the final newline.
    return if (entries.isEmpty()) {
        ""
    } else {
        buildString {
                    for (entry in entries) {
                        appendLine(AppLogger.formatEntry(entry))
                    }
                }
                .trimEnd()
    }
}

/**
 * 检查是否有需要显示的公告，有则展示对话框，无则 Toast 提示。
 */
private suspend fun MainViewModel.showAnnouncement(
    context: Context,
    showAnnouncementDialog: MutableState<Boolean>,
) {
    if (ensureAnnouncementForReview()) {
        showAnnouncementDialog.value = true
    } else {
        Toast.makeText(context, "暂无公告，请连接网络后重试", Toast.LENGTH_LONG).show()
    }
}

/**
 * 按拖动进度将过渡动画定位到回栈中的上一个条目。
 *
 * @param backStackEntries 导航回栈状态
 * @param progress 拖动进度
 */
private suspend fun SeekableTransitionState<NavBackStackEntry?>.seekToPrevious(
    backStackEntries: State<List<NavBackStackEntry>>,
    progress: MutableFloatState,
) {
    // Requires at least two entries; with a stack of three, size - 2 is index 1, the entry just
    // below the top.
    val previousEntry = backStackEntries.value[backStackEntries.value.size - 2]
    this.seekTo(progress.floatValue, previousEntry)
}

/**
 * 更新模型选择并重新加载已选模型信息；供应商或模型为空时清除选择。
 *
 * @param providerId 供应商 ID
 * @param modelId 模型 ID
 */
suspend fun SettingsViewModel.applyVisionSelection(providerId: String?, modelId: String?) {
    // Both ids must be non-blank; if either is missing, null is saved, which clears the vision
    // selection.
    val selection =
            if (!providerId.isNullOrBlank() && !modelId.isNullOrBlank())
                    ProviderSelection(providerId = providerId, modelId = modelId)
            else null
    providerManager.localSource.saveVisionSelection(selection)
    loadSelectedModels()
}

/**
 * 更新指定供应商的全部模型列表，自动清理被删除/更名模型的选择记录。
 *
 * @param providerId 供应商 ID
 * @param models 新的模型列表
 */
suspend fun SettingsViewModel.updateProviderModels(
    providerId: String,
    models: List<ProviderModel>,
) {
    val provider = providerStorage.getProvider(providerId)
    // An unknown provider id leaves everything unchanged.
    if (provider != null) {
        providerStorage.saveProvider(
                provider.copy(
                        models = models,
                )
        )
        loadProviders()
        // Pruning uses the new list, so selections that point at removed or renamed models are
        // cleared before they are reloaded.
        pruneSelectionIfMissing(providerId, models)
        loadSelectedModels()
    }
}

/**
 * 启用并保存供应商后执行完整刷新流程（isSaving 状态控制）。
 *
 * @param provider 要保存的 Provider 对象
 */
suspend fun SettingsViewModel.saveProviderAndRefresh(provider: Provider) {
    // The finally block resets the flag even when saving or resolving throws.
    this._isSaving.value = true
    try {
        val enabledProvider = provider.copy(enabled = true)
        providerStorage.saveProvider(enabledProvider)
        pruneSelectionIfMissing(enabledProvider.id, enabledProvider.models)
        // Prefers the first non-vision model and falls back to the first model: [V(vision), T]
        // picks T, while [V] picks V.
        val preferredSelection =
                enabledProvider.models.firstOrNull { !it.supportsVision }
                        ?: enabledProvider.models.firstOrNull()
        // Resolution runs only when the provider has an API key and at least one model.
        if (!enabledProvider.apiKey.isBlank() && preferredSelection != null) {
            providerManager.resolveModel(
                    ProviderSelection(
                            providerId = enabledProvider.id,
                            modelId = preferredSelection.modelId,
                    )
            )
        }
        // Without any vision-capable model, the stored vision selection is left as it was.
        val visionSelection = enabledProvider.models.firstOrNull { it.supportsVision }
        if (visionSelection != null) {
            providerManager.localSource.saveVisionSelection(
                    ProviderSelection(
                            providerId = enabledProvider.id,
                            modelId = visionSelection.modelId,
                    )
            )
        }
        loadProviders()
        loadSelectedModels()
    } finally {
        this._isSaving.value = false
    }
}
