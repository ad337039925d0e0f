/*
 * Saves one review attempt as a history row stamped with the current time, then trims the store
 * when the row count goes over the orchestrator's limit. Any exception from saving, counting or
 * trimming is logged and swallowed, so the caller never sees a failure from this step.
 */
package app.core

import com.obnotra.storage.history.HistoryRecord
import kotlinx.coroutines.CoroutineScope

internal class SaveHistoryRecord(val reviewType: ReviewType,
                        val productInfo: String,
                        val reviewText: String,
                        val personaId: String,
                        val result: String,
                        val errorType: String,
                        val step: String,
                        val orchestrator: ReviewOrchestrator
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val history = orchestrator.historyRepository

        try {
            history.saveRecord(HistoryRecord(
                id = 0, // Room auto-generate
                timestamp = System.currentTimeMillis(),
                reviewType = reviewType.label,
                summary = productInfo,
                content = reviewText,
                personaId = personaId,
                status = result,
                errorCategory = errorType,
                stageInfo = step
            ))

            // 检查总数，超出上限时清理最旧的记录
            val historyLimit = orchestrator.getHistoryLimit()
            // For example, a limit of 100 with 103 rows gives overCount 3, and clearOldest runs.
            // Exactly 100 rows gives 0, so nothing is cleared. clearOldest receives the limit, not
            // the excess.
            val overCount = history.getCount() - historyLimit
            if (overCount > 0) {
                history.clearOldest(historyLimit)
            }
        } catch (exception: Exception) {
            // 历史保存失败不影响主流程
            AppLogger.log(LogLevel.ERROR, "Orchestrator", "保存历史记录失败，已忽略（不影响生成主流程）: ${exception.message}")
        }
    }
}
