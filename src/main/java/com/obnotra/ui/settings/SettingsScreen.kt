/*
 * Builds the main settings screen: a link to the provider settings, text and vision model pickers,
 * fast mode, the history limit, clearing history, and a link to About. All values come from
 * SettingsViewModel StateFlows, and changes go back through its methods. Each time the screen
 * enters composition, it reloads providers and saved selections, so edits made on the provider
 * screen appear here. One shared openPicker value decides which model menu is open, so only one
 * can be open at a time. The clear-history confirmation is drawn outside the Scaffold and is
 * driven by showClearDialog.
 */
package com.obnotra.ui.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.ModelEntry
import app.core.ProviderSelection
import app.core.SettingsLoadTask

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAiProviderSettings: () -> Unit,
    onNavigateToAbout: () -> Unit,
) {
    val viewModel: SettingsViewModel = viewModel()
    val context = LocalContext.current
    val textModels = viewModel.aggregatedTextModels.collectAsState()
    val visionModels = viewModel.aggregatedVisionModels.collectAsState()
    val selectedText = viewModel.selectedTextModel.collectAsState()
    val selectedVision = viewModel.selectedVisionModel.collectAsState()
    val fastMode = viewModel.fastMode.collectAsState()
    val historyLimit = viewModel.historyLimit.collectAsState()
    val showClearDialog = remember { mutableStateOf(false) }
    // Re-seeded whenever the stored limit loads or changes.
    val historyLimitText = remember(historyLimit.value) { mutableStateOf(historyLimit.value.toString()) }
    val openPicker = remember { mutableStateOf<String?>(null) }
    // Shown again (back from AI 服务商), it shows what is stored now.
    LaunchedEffect(viewModel) {
        // Providers load first, then the selections, one after the other in the same coroutine.
        SettingsLoadTask(viewModel).loadProvidersOnly()
        viewModel.loadSelectedModels()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = null) } },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            LinkRow("AI 服务商设置", onNavigateToAiProviderSettings)
            HorizontalDivider()
            // Receives this Column's scope so its rows are laid out in this column; the returned
            // value is ignored.
            settingsColumnContent(
                textModels, visionModels, selectedText, selectedVision, viewModel, context,
                showClearDialog, historyLimitText, fastMode, openPicker, this,
            )
            HorizontalDivider()
            LinkRow("关于", onNavigateToAbout)
        }
    }

    // Clearing is launched on the view model's scope, and the toast appears right away without
    // waiting for it to finish.
    if (showClearDialog.value) {
        AlertDialog(
            onDismissRequest = { showClearDialog.value = false },
            title = { Text("清空历史记录") },
            text = { Text("确定要清空所有历史记录吗？此操作不可撤销。") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearHistory()
                    showClearDialog.value = false
                    Toast.makeText(context, "历史记录已清空", Toast.LENGTH_SHORT).show()
                }) { Text("清空") }
            },
            dismissButton = { TextButton(onClick = { showClearDialog.value = false }) { Text("取消") } },
        )
    }
}

@Composable
private fun LinkRow(label: String, onClick: () -> Unit) {
    // Padding comes after clickable, so the vertical padding is part of the touch area.
    Text(label, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp))
}

/**
 * Model choice, fast mode, history limit and clear history. [openPicker] holds "text" or "vision"
 * while that model menu is open.
 */
@Composable
fun settingsColumnContent(
    textModels: State<List<ModelEntry>>,
    visionModels: State<List<ModelEntry>>,
    selectedText: State<ProviderSelection?>,
    selectedVision: State<ProviderSelection?>,
    viewModel: SettingsViewModel,
    context: Context,
    showClearDialog: MutableState<Boolean>,
    historyLimitText: MutableState<String>,
    fastMode: State<Boolean>,
    openPicker: MutableState<String?>,
    columnScope: ColumnScope,
): Any {
    // The kind strings must match the values written to openPicker, or the menu would never
    // expand.
    ModelPicker("写评模型", "text", textModels.value, selectedText.value, openPicker) { viewModel.selectTextModel(it) }
    ModelPicker("识图模型", "vision", visionModels.value, selectedVision.value, openPicker) { viewModel.selectVisionModel(it) }
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("极速模式")
            Text("由识图模型直接写评，只调用一次 AI")
        }
        Switch(checked = fastMode.value, onCheckedChange = { viewModel.setFastMode(it) })
    }
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = historyLimitText.value,
            onValueChange = { historyLimitText.value = it.filter(Char::isDigit) },
            label = { Text("历史记录上限（1-200）") },
            singleLine = true,
            modifier = Modifier.weight(1f),
        )
        // The field keeps only digits, so toIntOrNull returns null only for empty or too-long
        // input, such as "99999999999"; then nothing is saved.
        TextButton(onClick = {
            historyLimitText.value.toIntOrNull()?.let {
                viewModel.setHistoryLimit(it)
                // Uses the same 1 to 200 clamp as setHistoryLimit, so "0" is saved and shown as 1
                // and "500" as 200. The field is then re-seeded with the clamped value.
                Toast.makeText(context, "历史记录上限已设为 ${it.coerceIn(1, 200)}", Toast.LENGTH_SHORT).show()
            }
        }) { Text("保存") }
    }
    TextButton(onClick = { showClearDialog.value = true }) { Text("清空历史记录") }
    return Unit
}

/**
 * Shows the chosen entry as provider and model name, and opens a menu of all entries for this
 * kind.
 */
@Composable
private fun ModelPicker(
    title: String,
    kind: String,
    entries: List<ModelEntry>,
    selected: ProviderSelection?,
    openPicker: MutableState<String?>,
    onSelect: (ModelEntry) -> Unit,
) {
    // The selection must match both provider id and model id; a saved selection that is not in
    // entries, or no selection, shows 未选择.
    val current = entries.find { it.providerId == selected?.providerId && it.modelId == selected?.modelId }
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth().clickable { openPicker.value = kind }.padding(vertical = 12.dp)) {
            Text(title)
            Text(current?.let { "${it.providerName} / ${it.displayName}" } ?: "未选择")
        }
        // Expanded only while openPicker holds this kind, so opening one picker closes the other.
        DropdownMenu(expanded = openPicker.value == kind, onDismissRequest = { openPicker.value = null }) {
            // With no entries, a single hint item is shown; tapping it only closes the menu.
            if (entries.isEmpty()) DropdownMenuItem(text = { Text("暂无可用模型，请先配置 AI 服务商") }, onClick = { openPicker.value = null })
            // Each item closes the menu before passing its entry to onSelect.
            entries.forEach { entry ->
                DropdownMenuItem(
                    text = { Text("${entry.providerName} / ${entry.displayName}（${entry.capabilityLabel}）") },
                    onClick = {
                        openPicker.value = null
                        onSelect(entry)
                    },
                )
            }
        }
    }
}
