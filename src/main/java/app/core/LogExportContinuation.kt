/*
 * Runs one of four suspend bodies picked by stateIndex, which each public constructor fixes along
 * with how it packs its arguments into the shared untyped fields. Branch 0 collects the view
 * model's reauth requests, and branch 1 debounces changes of a snapshot value. Branch 2 builds log
 * text off the main thread and copies it to the clipboard. Any other index drives a predictive
 * back gesture over a navigation back stack. The input argument means something different in each
 * branch, so each body casts the fields and input back to what its constructor stored.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import com.obnotra.ui.MainViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.CancellationException

// One of four coroutine bodies, chosen by stateIndex: reauth requests, snapshot changes,
// log export to the clipboard and predictive back handling.
class LogExportContinuation private constructor(
    private val stateIndex: Int,
    private val stateHolder: MutableState<Boolean>,
    private val payload: Any?,
    private val dataSource: Any?,
    private val dataState: Any?,
    private val context: Any?
) : suspend (Any?) -> Unit {

    /**
     * Index 3 stores the navigator in dataSource, the entries in dataState, the progress in
     * context, and the in-predictive-back flag as stateHolder.
     */
    constructor(
        stack: ComposeNavigator,
        entries: State<List<NavBackStackEntry>>,
        progress: MutableFloatState,
        inPredictiveBack: MutableState<Boolean>
    ) : this(3, inPredictiveBack, null, stack, entries, progress)

    /**
     * Index 1 treats stateHolder as the watched value and passes the log store and both states on
     * to SnapshotChangeAction.
     */
    constructor(
        stateHolder: MutableState<Boolean>,
        logStore: LogViewModel,
        first: MutableState<*>,
        second: MutableState<*>
    ) : this(1, stateHolder, null, logStore, first, second)

    /**
     * Index 0 passes every argument on to ScreenCapturePermissionCollector.
     */
    constructor(
        viewModel: MainViewModel,
        stateHolder: MutableState<Boolean>,
        prompt: ActivityHolder,
        launcher: ActivityResultLauncher<Intent>,
        context: Context
    ) : this(0, stateHolder, viewModel, prompt, launcher, context)

    /**
     * Index 2 puts the exporting flag in dataState, and that flag is cleared once the text is
     * built.
     */
    constructor(
        context: Context,
        logStore: LogViewModel,
        stateHolder: MutableState<Boolean>,
        textState: MutableState<*>,
        exporting: MutableState<Boolean>
    ) : this(2, stateHolder, logStore, textState, exporting, context)

    @OptIn(FlowPreview::class)
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?) {
        // The input is unused in branches 0 and 2, is the coroutine scope in branch 1, and is the
        // back progress flow in the last branch.
        when (stateIndex) {
            0 -> {
                val viewModel = payload as MainViewModel
                viewModel.reauthRequest.collect(
                    ScreenCapturePermissionCollector(viewModel, stateHolder as MutableState<CompletableDeferred<Pair<Int, Intent?>>?>, activityRef = dataSource as ActivityHolder, launcher = dataState as ActivityResultLauncher<Intent>, appContext = context as Context)
                )
            }
            1 -> {
                // Every change of stateHolder is emitted. UiActionHandler(20) gives the debounce
                // timeout for each value, and collectLatest cancels a running action when a newer
                // value gets through.
                val flow = snapshotFlow { stateHolder.value }
                val selected = flow.debounce { UiActionHandler(20)(it) as Long }
                selected.collectLatest(
                    SnapshotChangeAction(input as CoroutineScope, dataSource as LogViewModel, dataState as MutableState<*>, context as MutableState<*>)
                )
            }
            2 -> {
                val ctx = context as Context
                val text = withContext(
                    Dispatchers.Default,
                    LogTextProvider(payload as LogViewModel, stateHolder, dataSource as MutableState<*>, 3)
                ) as String
                (dataState as MutableState<Boolean>).value = false
                // Empty text leaves the clipboard untouched and shows a different toast; otherwise
                // the toast reports text.length.
                if (text.isNotEmpty()) {
                    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("日志", text))
                    android.widget.Toast.makeText(ctx, "已复制到剪贴板（${text.length} 字符）", android.widget.Toast.LENGTH_SHORT).show()
                } else {
                    android.widget.Toast.makeText(ctx, "暂无日志可导出", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val floatState = context as MutableFloatState
                val stack = dataSource as ComposeNavigator
                val stateList = dataState as State<List<NavBackStackEntry>>
                val progressFlow = input as Flow<Any?>
                var entry: NavBackStackEntry? = null
                // With two or more entries there is a screen to go back to, so progress resets to
                // 0 and both the top entry and the one below it are prepared for the transition.
                if (stateList.value.size > 1) {
                    floatState.floatValue = 0f
                    entry = stateList.value.lastOrNull()
                    stack.prepareForTransition(entry!!)
                    stack.prepareForTransition(stateList.value[stateList.value.size - 2])
                }
                try {
                    progressFlow.collect(
                        predictiveBackCollector(stateList, stateHolder, floatState, 4)
                    )
                    // When the progress flow completes normally, the flag clears and the saved top
                    // entry is popped.
                    if (stateList.value.size > 1) {
                        stateHolder.value = false
                        stack.popBackStack(entry!!, false)
                    }
                } catch (e: CancellationException) {
                    // On cancellation only the flag clears; nothing is popped and the exception is
                    // not rethrown.
                    if (stateList.value.size > 1) {
                        stateHolder.value = false
                    }
                }
            }
        }
    }
}
