/*
 * Loads history records for a query on the IO dispatcher into a Compose state. It then reloads
 * them about once a second until the supplied scope stops being active, so the shown list follows
 * changes in the store.
 */
package app.core

import androidx.compose.runtime.MutableState
import com.obnotra.storage.history.HistoryRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class ReviewListLoader(val store: HistoryRepository,
                       val keyword: MutableState<String>,
                       val records: MutableState<List<HistoryRecord>>,
                       val scope: CoroutineScope
) : suspend (String) -> Unit {

    override suspend fun invoke(query: String) {
        val loaded = withContext(Dispatchers.IO) { store.loadRecords(query, keyword) }
        records.value = loaded

        // 以约 1 秒间隔轮询
        while (scope.isActive) {
            // The loop checks the supplied scope rather than the calling coroutine. Cancelling the
            // caller also ends the loop, because delay throws on cancellation.
            delay(1000L)
            val nextRows = withContext(Dispatchers.IO) { store.loadRecords(query, keyword) }
            records.value = nextRows
        }
    }
}
