package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.BackEventCompat
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import com.obnotra.ui.MainViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** NavHost's navigator and entries, as LogExportContinuation's predictive back branch names them. */
typealias NavStack = ComposeNavigator
typealias BackStackEntry = NavBackStackEntry

/** The debounce timeout selector: UiActionHandler kind 20 answers 200 ms. */
typealias ValueSelector = UiActionHandler

typealias ReauthPrompt = ActivityHolder
typealias ReauthLauncher = ActivityResultLauncher<Intent>

/** LogExportContinuation's name for ScreenCapturePermissionCollector, with its arguments in that order. */
@Suppress("UNCHECKED_CAST")
fun ReauthCollector(viewModel: MainViewModel, pending: MutableState<*>, activity: ReauthPrompt, launcher: ReauthLauncher, context: Context) =
    ScreenCapturePermissionCollector(viewModel, pending as MutableState<CompletableDeferred<Pair<Int, Intent?>>?>, context, activity, launcher)

/** NavHost's predictive back collector (kind 4): while a pop is possible, each back event sets the progress. */
@Suppress("UNUSED_PARAMETER")
fun InvalidationObserver(entries: State<List<BackStackEntry>>, inPredictiveBack: MutableState<Boolean>, progress: MutableFloatState, kind: Int) =
    FlowCollector<Any?> { event ->
        if (entries.value.size > 1) {
            inPredictiveBack.value = true
            progress.floatValue = (event as BackEventCompat).progress
        }
    }

/** Refilters the log screen's entries for each debounced search text, at the level that the state holds. */
class SnapshotChangeAction(
    scope: CoroutineScope,
    private val store: LogStore,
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
    private val store: LogStore,
    private val level: MutableState<*>,
    private val search: MutableState<*>,
    kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        store.filter(level.value as LogLevel?, search.value as String).joinToString("\n") { AppLogger.formatEntry(it) }
}
