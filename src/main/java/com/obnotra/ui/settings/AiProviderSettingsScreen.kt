/*
 * Shows the stored AI providers as cards and lets the user add, edit, enable, delete, test and
 * fetch models for each one through SettingsViewModel. Provider lists, fetched model ids and the
 * saving flag come from the view model's StateFlows. Fetch and test results come back through
 * callbacks and are kept as text per provider id in a map that lives only while this screen is
 * composed. One nullable state drives editing: setting it to a provider opens ProviderEditDialog,
 * and clearing it closes the dialog. Fetched ids open a picker whose choice goes back through
 * chooseModels.
 */
package com.obnotra.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.ChatTestResult
import app.core.ModelFetchResult
import app.core.ProviderSaveAction
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.ProviderType

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiProviderSettingsScreen(onNavigateBack: () -> Unit) {
    // viewModel() returns the SettingsViewModel held by the current ViewModelStoreOwner and
    // creates it on first use.
    val viewModel: SettingsViewModel = viewModel()
    val providers by viewModel.providers.collectAsState()
    val fetchedModels by viewModel.fetchedModels.collectAsState()
    val isSaving by viewModel.isSaving.collectAsState()
    // The provider in the edit dialog; a new custom provider until it is saved.
    val editing = remember { mutableStateOf<Provider?>(null) }
    // Last fetch or test message per provider id; a new result replaces the old text, and the map
    // is lost when this screen leaves composition.
    val messages = remember { mutableStateMapOf<String, String>() }

    // The add action puts a fresh Provider into editing, with an id made from "custom_" and the
    // current time in milliseconds, so the dialog opens in its custom-provider form.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("AI 服务商", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, contentDescription = null) } },
                actions = {
                    if (isSaving) CircularProgressIndicator()
                    IconButton(onClick = {
                        editing.value = Provider("custom_${System.currentTimeMillis()}", "", ProviderType.OPENAI, "", "", emptyList<ProviderModel>(), false, true)
                    }) { Icon(Icons.Default.Add, contentDescription = "添加服务商") }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Fetch and test callbacks cast the untyped result to ModelFetchResult or
            // ChatTestResult and store its message under this provider's id.
            providers.forEach { provider ->
                ProviderCard(
                    provider = provider,
                    message = messages[provider.id],
                    fetched = fetchedModels[provider.id],
                    onEdit = { editing.value = provider },
                    onEnabledChange = { viewModel.setProviderEnabled(provider, it) },
                    onFetch = { viewModel.fetchModels(provider) { messages[provider.id] = (it as ModelFetchResult).message } },
                    onTest = { viewModel.testChat(provider) { messages[provider.id] = (it as ChatTestResult).message } },
                    onChooseModels = { viewModel.chooseModels(provider, it) },
                    onDelete = { viewModel.deleteProvider(provider.id) },
                )
            }
        }
    }

    // onSave only hands the provider to the view model; the dialog closes itself by calling
    // onDismiss after saving, which clears editing.
    editing.value?.let { provider ->
        ProviderEditDialog(provider, onSave = { viewModel.saveProvider(it) }, onDismiss = { editing.value = null })
    }
}

/**
 * Shows the name with a built-in tag, the base URL, whether a key is set, and each model with a
 * vision tag. The delete button is left out for built-ins, and the picker appears only when this
 * provider has fetched ids.
 */
@Composable
private fun ProviderCard(
    provider: Provider,
    message: String?,
    fetched: List<String>?,
    onEdit: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onFetch: () -> Unit,
    onTest: () -> Unit,
    onChooseModels: (List<String>) -> Unit,
    onDelete: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(provider.name + if (provider.isBuiltin) "（内置）" else "", fontWeight = FontWeight.Bold)
                    Text(provider.baseUrl)
                    // Only says whether the key is blank, so a key made only of spaces counts as
                    // not filled in; the key itself is not shown.
                    Text(if (provider.apiKey.isBlank()) "未填写 API Key" else "已填写 API Key")
                }
                Switch(checked = provider.enabled, onCheckedChange = onEnabledChange)
            }
            provider.models.forEach { Text("· ${it.modelId}" + if (it.supportsVision) "（识图）" else "") }
            Row {
                TextButton(onClick = onEdit) { Text("编辑") }
                TextButton(onClick = onFetch) { Text("拉取模型") }
                TextButton(onClick = onTest) { Text("测试连接") }
                if (!provider.isBuiltin) TextButton(onClick = onDelete) { Text("删除") }
            }
            message?.let { Text(it) }
            // fetched is null when nothing was fetched for this provider yet, and an empty list
            // also hides the picker.
            if (!fetched.isNullOrEmpty()) FetchedModelPicker(provider, fetched, onChooseModels)
        }
    }
}

/** The fetched model ids with a check for each; the provider's current models start checked. */
@Composable
private fun FetchedModelPicker(provider: Provider, fetched: List<String>, onChooseModels: (List<String>) -> Unit) {
    // The checks are rebuilt each time a new fetched list arrives and start from current models
    // found in it. For example, models [a, b] and fetched [b, c] start with only b checked.
    val chosen = remember(fetched) { mutableStateListOf(*provider.models.map { it.modelId }.filter { it in fetched }.toTypedArray()) }
    fetched.forEach { id ->
        Row(
            modifier = Modifier.fillMaxWidth().clickable { if (id in chosen) chosen.remove(id) else chosen.add(id) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onCheckedChange null, the box only shows the state and the row's clickable does
            // the toggling.
            Checkbox(checked = id in chosen, onCheckedChange = null)
            Text(id)
        }
    }
    // The result keeps the fetched order, not click order: checking c and then b in fetched [b, c]
    // sends [b, c]. The button is disabled with nothing checked, so an empty list is never sent.
    TextButton(onClick = { onChooseModels(fetched.filter { it in chosen }) }, enabled = chosen.isNotEmpty()) { Text("使用所选模型") }
}

/** Built-ins edit only the API key; custom providers also name, base URL, one model id and its vision flag. */
@Composable
private fun ProviderEditDialog(provider: Provider, onSave: (Provider) -> Unit, onDismiss: () -> Unit) {
    val name = remember { mutableStateOf(provider.name) }
    val baseUrl = remember { mutableStateOf(provider.baseUrl) }
    // Only the first model of the provider is edited here; for built-ins these fields are not
    // shown at all.
    val modelId = remember { mutableStateOf(provider.models.firstOrNull()?.modelId ?: "") }
    val supportsVision = remember { mutableStateOf(provider.models.firstOrNull()?.supportsVision ?: false) }
    val keyField = rememberTextFieldState(provider.apiKey)
    // The secure field writes into keyField; its text is copied into this holder only when Save is
    // pressed, just before save.invoke(), because the save action is given this holder and not the
    // field.
    val key = remember { mutableStateOf(provider.apiKey) }
    // Remembered once; it still sees later edits because it holds the same state objects that the
    // fields write to.
    val save = remember { ProviderSaveAction(provider, { p: Provider -> onSave(p) }, modelId, supportsVision, name, baseUrl, key) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (provider.isBuiltin) provider.name else "自定义服务商") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Built-ins skip these fields and show only the API key field below.
                if (!provider.isBuiltin) {
                    DialogField(name, "名称")
                    DialogField(baseUrl, "Base URL")
                    DialogField(modelId, "模型 ID")
                    Row(modifier = Modifier.clickable { supportsVision.value = !supportsVision.value }, verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = supportsVision.value, onCheckedChange = null)
                        Text("支持识图")
                    }
                }
                OutlinedSecureTextField(state = keyField, label = { Text("API Key") })
            }
        },
        confirmButton = {
            TextButton(onClick = {
                key.value = keyField.text.toString()
                save.invoke()
                onDismiss()
            }) { Text("保存") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/**
 * Single-line field that writes each change straight back into the given state.
 */
@Composable
private fun DialogField(state: MutableState<String>, label: String) {
    OutlinedTextField(value = state.value, onValueChange = { state.value = it }, label = { Text(label) }, singleLine = true)
}
