package app.core

import androidx.compose.runtime.MutableState
import com.obnotra.storage.history.HistoryRecord

class HistoryRepository(val dao: HistoryDaoImpl) {

    // Newest first; a non-blank query keeps the records whose type, summary or content contains it.
    fun loadRecords(query: String, keyword: MutableState<String>): List<HistoryRecord> {
        val records = dao.getAll()
        if (query.isBlank()) return records
        return records.filter { record ->
            listOf(record.reviewType, record.summary, record.content).any { it.contains(query, ignoreCase = true) }
        }
    }

    suspend fun saveRecord(record: HistoryRecord) {
        dao.insert(record)
    }

    suspend fun getCount(): Int = dao.getCount()

    suspend fun clearOldest(keep: Int) = dao.clearOldest(keep)
}
