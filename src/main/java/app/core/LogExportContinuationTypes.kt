package app.core

import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** NavHost's predictive back collector (kind 4): while a pop is possible, each back event sets the progress. */
@Suppress("UNUSED_PARAMETER")
fun predictiveBackCollector(entries: State<List<NavBackStackEntry>>, inPredictiveBack: MutableState<Boolean>, progress: MutableFloatState, kind: Int) =
    FlowCollector<Any?> { event ->
        if (entries.value.size > 1) {
            inPredictiveBack.value = true
            progress.floatValue = (event as BackEventCompat).progress
        }
    }

/** Refilters the log screen's entries for each debounced search text, at the level that the state holds. */
class SnapshotChangeAction(
    scope: CoroutineScope,
    private val store: LogViewModel,
    private val entries: MutableState<*>,
    private val level: MutableState<*>,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(search: Any?) {
        (entries as MutableState<List<LogEntry>>).value = store.filter(level.value as LogLevel?, search as String)
    }
}

/** Builds the export text (kind 3): the entries that the level and the search select, one formatted line each. */
class LogTextProvider(
    private val store: LogViewModel,
    private val level: MutableState<*>,
    private val search: MutableState<*>,
    kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        store.filter(level.value as LogLevel?, search.value as String).joinToString("\n") { AppLogger.formatEntry(it) }
}
