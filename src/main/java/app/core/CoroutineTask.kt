/*
 * Runs one suspend action chosen by kind, as a function value taking a CoroutineScope that can be
 * passed to a coroutine builder. The receiver must be of the type that branch casts it to. Kind 2
 * returns the result of AppLogger.fetchLogs(), and the others return Unit.
 */
package app.core

import androidx.compose.runtime.MutableIntState
import androidx.room.util.performSuspending
import com.obnotra.ui.history.HistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CoroutineTask(
    val receiver: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // A null receiver skips the clearing, but the message is still logged.
                val logStore = receiver as LogViewModel?
                logStore?.clearLogs()
                AppLogger.info("AppLog", "日志已清空")
                Unit
            }
            1 -> {
                val dao = (receiver as HistoryViewModel).historyDao as HistoryDaoImpl
                // Runs the handler in a writable transaction on the DAO's database.
                performSuspending(
                    dao.db,
                    false,
                    true,
                    UiActionHandler(28)
                )
                Unit
            }
            2 -> {
                receiver as LogViewModel
                AppLogger.fetchLogs()
            }
            3 -> {
                val countdown = receiver as MutableIntState
                // Starting from 3, this takes about three seconds; zero or below returns at once.
                while (countdown.intValue > 0) {
                    delay(1000)
                    countdown.intValue -= 1
                }
                Unit
            }
            else -> {
                (receiver as InvalidationObserver).refresh()
                Unit
            }
        }
    }
}
