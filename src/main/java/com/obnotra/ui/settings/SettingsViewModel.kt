/*
 * Holds the state of the settings and provider screens as StateFlows, most kept as a private
 * mutable flow behind a read-only one. The aggregated model lists, the fetched ids and the saving
 * flag are public mutable flows, so code outside the class can set them. Construction starts
 * SettingsLoadTask.loadAll on viewModelScope. Each action launches a coroutine on that scope that
 * writes through ProviderStorage, ModelRepository or the settings stores, and usually reloads the
 * flows afterwards.
 */
package com.obnotra.ui.settings

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.ApiClient
import app.core.ModelEntry
import app.core.ModelLoadContinuation
import app.core.ModelRepository
import app.core.ProviderSelection
import app.core.ProviderTestJob
import app.core.ProviderTester
import app.core.RunModeStorage
import app.core.SelectedModelStore
import app.core.SettingsLoadTask
import app.core.StartupVersionCheck
import app.core.applyVisionSelection
import app.core.saveProviderAndRefresh
import app.core.settingsDataStore
import app.core.updateProviderModels
import com.obnotra.ai.provider.Provider
import com.obnotra.ai.provider.ProviderModel
import com.obnotra.ai.provider.copy
import com.obnotra.storage.history.HistoryDatabase
import com.obnotra.storage.provider.ProviderStorage
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/** State and actions of the settings and AI provider screens. */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context = application
    val providerStorage = ProviderStorage(application)
    val providerManager = ModelRepository(providerStorage, SelectedModelStore(application))
    /**
     * Each view model builds its own OkHttpClient for provider tests.
     */
    val providerTester = ProviderTester(ApiClient(OkHttpClient()))
    val historyDao = HistoryDatabase.getInstance(application).historyDao()
    private val runModeStorage = RunModeStorage(application)

    private val _providers = MutableStateFlow<List<Provider>>(emptyList())
    val providers: StateFlow<List<Provider>> = _providers
    private val _selectedTextModel = MutableStateFlow<ProviderSelection?>(null)
    val selectedTextModel: StateFlow<ProviderSelection?> = _selectedTextModel
    private val _selectedVisionModel = MutableStateFlow<ProviderSelection?>(null)
    val selectedVisionModel: StateFlow<ProviderSelection?> = _selectedVisionModel
    val _aggregatedTextModels = MutableStateFlow<List<ModelEntry>>(emptyList())
    val aggregatedTextModels: StateFlow<List<ModelEntry>> = _aggregatedTextModels
    val _aggregatedVisionModels = MutableStateFlow<List<ModelEntry>>(emptyList())
    val aggregatedVisionModels: StateFlow<List<ModelEntry>> = _aggregatedVisionModels
    /** Model ids last fetched per provider id, to choose from. */
    val _fetchedModels = MutableStateFlow<Map<String, List<String>>>(emptyMap())
    val fetchedModels: StateFlow<Map<String, List<String>>> = _fetchedModels
    val _isSaving = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving
    /**
     * Shows 30 until loadHistoryLimit reads the stored value.
     */
    private val _historyLimit = MutableStateFlow(30)
    val historyLimit: StateFlow<Int> = _historyLimit
    private val _fastMode = MutableStateFlow(false)
    val fastMode: StateFlow<Boolean> = _fastMode

    init {
        // Runs once per view model instance; screens reload again through their own effects.
        viewModelScope.launch { SettingsLoadTask(this@SettingsViewModel).loadAll() }
    }

    /** Providers, and the model lists of the enabled ones. */
    suspend fun loadProviders() {
        // Providers are read first, then both model lists are rebuilt from the repository.
        _providers.value = providerStorage.getProviders()
        _aggregatedTextModels.value = providerManager.listAllModels()
        _aggregatedVisionModels.value = providerManager.listVisionModels()
    }

    suspend fun loadSelectedModels() {
        _selectedTextModel.value = providerManager.localSource.loadTextSelection()
        _selectedVisionModel.value = providerManager.localSource.loadVisionSelection()
    }

    suspend fun loadHistoryLimit() {
        // Reads one snapshot; a missing key gives 30, and stored values are clamped, so 500
        // becomes 200 and 0 becomes 1.
        _historyLimit.value = (context.settingsDataStore.data.first()[intPreferencesKey("history_limit")] ?: 30).coerceIn(1, 200)
    }

    suspend fun loadFastMode() {
        _fastMode.value = runModeStorage.loadFastMode()
    }

    /** Clears a text or vision selection of this provider whose model is no longer among [models]. */
    suspend fun pruneSelectionIfMissing(providerId: String, models: List<ProviderModel>) {
        val ids = models.map { it.modelId }
        val store = providerManager.localSource
        store.loadTextSelection()?.let { if (it.providerId == providerId && it.modelId !in ids) store.saveTextSelection(null) }
        store.loadVisionSelection()?.let { if (it.providerId == providerId && it.modelId !in ids) store.saveVisionSelection(null) }
    }

    fun saveProvider(provider: Provider) {
        viewModelScope.launch { saveProviderAndRefresh(provider) }
    }

    fun setProviderEnabled(provider: Provider, enabled: Boolean) {
        viewModelScope.launch {
            // Reloading afterwards refreshes the model lists as well as the provider list.
            providerStorage.saveProvider(provider.copy(enabled = enabled))
            loadProviders()
        }
    }

    /** Keeps the chosen model ids of the fetched list as the provider's models; known ids keep their vision flag. */
    fun chooseModels(provider: Provider, modelIds: List<String>) {
        // With m1 stored as vision-capable and ids [m1, m3], the result is [m1 vision, m3 not
        // vision]; stored models that were not chosen are dropped.
        val models = modelIds.map { id -> provider.models.find { it.modelId == id } ?: ProviderModel(id, false) }
        viewModelScope.launch { updateProviderModels(provider.id, models) }
    }

    /** Removes a custom provider and the selections pointing at it; built-ins stay. */
    fun deleteProvider(providerId: String) {
        viewModelScope.launch {
            providerManager.deleteProvider(providerId)
            // Selections are reloaded too, because deleting can clear them.
            loadProviders()
            loadSelectedModels()
        }
    }

    fun fetchModels(provider: Provider, onResult: (Any) -> Unit) {
        // Each call starts a new ProviderTestJob; onResult gets an untyped result that the screen
        // casts.
        viewModelScope.launch { ProviderTestJob(this@SettingsViewModel, provider, onResult).fetchModels() }
    }

    fun testChat(provider: Provider, onResult: (Any) -> Unit) {
        viewModelScope.launch { ProviderTestJob(this@SettingsViewModel, provider, onResult).testChat() }
    }

    fun selectTextModel(entry: ModelEntry) {
        viewModelScope.launch(block = ModelLoadContinuation(entry.providerId, entry.modelId, this, 8, true))
    }

    fun selectVisionModel(entry: ModelEntry) {
        viewModelScope.launch { applyVisionSelection(entry.providerId, entry.modelId) }
    }

    fun setHistoryLimit(limit: Int) {
        // The clamped value goes into the flow at once, before the launched block runs.
        val value = limit.coerceIn(1, 200)
        _historyLimit.value = value
        viewModelScope.launch(block = StartupVersionCheck(value, this))
    }

    fun setFastMode(enabled: Boolean) {
        // The flow changes before the save finishes, so the switch moves at once.
        _fastMode.value = enabled
        viewModelScope.launch { runModeStorage.saveFastMode(enabled) }
    }

    fun clearHistory() {
        viewModelScope.launch { SettingsLoadTask(this@SettingsViewModel).clearHistory() }
    }
}
