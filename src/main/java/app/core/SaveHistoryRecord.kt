package app.core

import com.obnotra.storage.history.HistoryRecord
import kotlinx.coroutines.CoroutineScope

internal class SaveHistoryRecord(val context: RecordStatus,
                        val reviewType: String,
                        val summary: String,
                        val userDescription: String,
                        val category: String,
                        val personaId: String,
                        val personaAppendix: String,
                        val store: ReviewOrchestrator
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val hs = store.configStore

        // Any exception from saving, counting or pruning is only logged. A failure after the save
        // keeps the new record and skips pruning.
        try {
            hs.saveRecord(HistoryRecord(
                id = 0, // Room auto-generate
                timestamp = System.currentTimeMillis(),
                reviewType = context.c,
                summary = reviewType,
                content = summary,
                personaId = userDescription,
                status = category,
                errorCategory = personaId,
                stageInfo = personaAppendix
            ))

            // 检查总数，超出上限时清理最旧的记录
            val historyLimit = store.getHistoryLimit()
            // With 105 records and a limit of 100, overCount is 5 and pruning runs. A count at or
            // under the limit gives zero or less, so nothing is removed.
            val overCount = hs.getCount() - historyLimit
            if (overCount > 0) {
                hs.clearOldest(historyLimit)
            }
        } catch (exception: Exception) {
            // 历史保存失败不影响主流程
            val logMessage = "保存历史记录失败，已忽略（不影响生成主流程）: ${exception.message}"
            val errorLevel = LogLevel.ERROR
            AppLogger.log(errorLevel, "Orchestrator", logMessage)
        }
    }
}
