package com.obnotra.ui.history

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.core.CoroutineTask
import app.core.HistoryRepository
import com.obnotra.storage.history.HistoryDatabase
import com.obnotra.storage.history.HistoryRecord
import kotlinx.coroutines.launch

class HistoryViewModel(application: Application) : AndroidViewModel(application) {
    val historyDao = HistoryDatabase.getInstance(application).historyDao()
    val repository = HistoryRepository(historyDao)
    val keyword = mutableStateOf("")
    val records = mutableStateOf<List<HistoryRecord>>(emptyList())

    fun delete(id: Long) {
        viewModelScope.launch { historyDao.deleteById(id) }
    }

    fun clearAll() {
        viewModelScope.launch { CoroutineTask(this@HistoryViewModel, 1).invoke(this) }
    }
}
