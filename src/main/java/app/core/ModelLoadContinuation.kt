package app.core

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.obnotra.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.jvm.internal.Ref

/**
 * One suspending task per [stage]; each constructor fills the argument slots that its stage reads.
 */
class ModelLoadContinuation private constructor(
    private val stage: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Stage 0 reads the last-value holder from the second slot and the collector from the third.
     */
    constructor(collector: FlowCollector<Any?>, lastValue: Ref.ObjectRef<Any?>) :
        this(0, null, lastValue, collector, null)

    constructor(started: SharingStarted, upstream: Flow<Any?>, shared: MutableSharedFlow<Any?>, initialValue: Any?) :
        this(2, started, upstream, shared, initialValue)

    constructor(first: Any?, second: Any?, third: Any?, stage: Int) :
        this(stage, first, second, third, null)

    /**
     * The swapped flag only tells this overload apart; it fills the second, third and fourth slots
     * and leaves the first empty.
     */
    constructor(second: Any?, fourth: Any?, third: Any?, stage: Int, swapped: Boolean) :
        this(stage, null, second, third, fourth)

    constructor(source: ContentSource, second: Any?, fourth: MutableState<*>, third: MutableState<*>, stage: Int) :
        this(stage, source, second, third, fourth)

    override suspend fun invoke(input: Any?) {
        when (stage) {
            0 -> {
                // Keeps the latest received value and flushes it once the channel is done.
                val lastValue = second as Ref.ObjectRef<Any?>
                val downstream = third as FlowCollector<Any?>
                val result = input as ChannelResult<Any?>
                // A failed result with no cause means the channel closed normally. A failed result
                // with a cause rethrows that cause.
                if (!result.isFailure) {
                    lastValue.element = result.getOrNull()
                } else {
                    val cause = result.exceptionOrNull()
                    if (cause != null) throw cause
                    val pending = lastValue.element
                    if (pending != null) {
                        // NULL_VALUE stands for a real null element, so a plain null in the holder
                        // means nothing is pending.
                        downstream.emit(if (pending === FlowMarkers.NULL_VALUE) null else pending)
                    }
                    // DONE marks the holder as flushed once the channel has closed.
                    lastValue.element = FlowMarkers.DONE
                }
                return
            }
            1 -> {
                val upstream = first as Flow<Any?>
                val shared = second as MutableSharedFlow<Any?>
                // Ordinals follow SharingCommand: START collects upstream, STOP does nothing here,
                // and STOP_AND_RESET_REPLAY_CACHE resets the cache or restores the initial value.
                when ((input as SharingCommand).ordinal) {
                    0 -> upstream.collect(shared)
                    1 -> {}
                    2 -> {
                        val initialValue = third
                        if (initialValue === SharingMarkers.NO_VALUE) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return
            }
            2 -> {
                val started = first as SharingStarted
                val upstream = second as Flow<Any?>
                val shared = third as MutableSharedFlow<Any?>
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return
                }
                if (started !== SharingStarted.Lazily) {
                    started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest(ModelLoadContinuation(upstream, shared, fourth, 1))
                    return
                }
                // Lazily: wait for the first subscriber before collecting.
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
                return
            }
            3 -> {
                val list = withContext(Dispatchers.IO, ScopedTask(first, 2)) as List<*>
                (second as MutableState<Any?>).value = list
                (fourth as MutableState<Boolean>).value = false
                (third as MutableState<Boolean>).value = true
                return
            }
            4 -> {
                val text = withContext(Dispatchers.IO, SuspendTask(first, second, 9)) as String
                (fourth as MutableState<String>).value = text
                (third as MutableState<Boolean>).value = false
                return
            }
            5 -> {
                val target = second
                val transitionState = first as SeekableTransitionState<Any?>
                if (transitionState.currentState != target) {
                    transitionState.animateTo(target)
                } else {
                    // Already at the target: animate the remaining fraction back to zero.
                    val totalMillis = (third as Transition<*>).totalDurationNanos / 1000000L
                    val fraction = transitionState.fraction
                    // The tween lasts for the remaining fraction of the full duration. For
                    // example, a total of 300 ms at fraction 0.4 gives a 120 ms tween.
                    val spec: TweenSpec<Float> = tween((transitionState.fraction * totalMillis).toInt())
                    animate(
                        fraction,
                        0f,
                        animationSpec = spec,
                        block = FractionUpdater(input as CoroutineScope, transitionState, target),
                    )
                }
                return
            }
            6 -> {
                // A disabled callback returns without calling the handler.
                if (!(second as PredictiveBackCallback).isEnabled) return
                var collected = false
                val onBack = fourth as suspend (Flow<Any?>) -> Unit
                val events = (third as BackEventScope).channel
                onBack(events.consumeAsFlow().onCompletion { collected = true })
                // The handler must collect the progress flow to completion; returning early
                // throws.
                if (!collected) throw IllegalStateException("You must collect the progress flow")
                return
            }
            7 -> {
                val scope = input as CoroutineScope
                // The scope must carry an interceptor; otherwise the non-null assertion throws.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val database = first as DatabaseBase
                // The block runs on the caller's own dispatcher, with transaction markers added to
                // that context.
                val dispatcherContext = dispatcher + TransactionScopeElement(dispatcher)
                val transactionContext =
                    dispatcherContext + TransactionThreadElement(dispatcherContext, database.transactionIdHolder)
                val continuation = second as Continuation<Any?>
                val block = third as suspend CoroutineScope.() -> Any?
                val result = withContext(transactionContext, block)
                // The result goes to the stored continuation rather than being returned.
                continuation.resumeWith(Result.success(result))
                return
            }
            8 -> {
                val kind = fourth as String?
                val model = second as String?
                val viewModel = third as SettingsViewModel
                // A key is built only when both strings are non-blank. Otherwise null is applied.
                val modelKey = if (model != null && !model.isBlank() && kind != null && !kind.isBlank()) {
                    ProviderSelection(model, kind)
                } else {
                    null
                }
                // The key is applied before the selected models load and the model lists are
                // fetched.
                viewModel.providerManager.resolveModel(modelKey)
                viewModel.loadSelectedModels()
                viewModel._aggregatedTextModels.value = viewModel.providerManager.listAllModels()
                viewModel._aggregatedVisionModels.value = viewModel.providerManager.listEnabledModels()
                return
            }
            else -> {
                val collector = input as FlowCollector<Any?>
                val tableIds = second as IntArray
                val tracker = first as TableChangeTracker
                val counts = tracker.observedTables
                val lock = counts.lock
                lock.lock()
                val syncRequired: Boolean
                try {
                    var added = false
                    for (id in tableIds) {
                        // The post-increment means a table going from 0 to 1 observers is newly
                        // watched and needs a sync.
                        if (counts.observerCounts[id]++ == 0L) {
                            counts.pendingSync = true
                            added = true
                        }
                    }
                    // A sync also runs when one is already pending or forced.
                    syncRequired = added || counts.pendingSync || counts.forceSync
                } finally {
                    lock.unlock()
                }
                // The sync runs after the lock is released.
                if (syncRequired) {
                    val context = DatabaseContexts.contextFor(tracker.database, false)
                    withContext(context, ScopedTask(tracker, 4))
                }
                try {
                    val lastVersion = Ref.ObjectRef<Any?>()
                    tracker.invalidatedTables.collect(
                        InvalidationForwarder(lastVersion, collector, third as Array<String>, tableIds)
                    )
                } catch (e: Throwable) {
                    // Stop observing the tables once collection ends abnormally.
                    val releaseLock = counts.lock
                    // Cancellation also arrives here as an exception, so cancelled collectors
                    // release their counts too.
                    releaseLock.lock()
                    try {
                        for (id in tableIds) {
                            // The post-decrement means a count dropping from 1 to 0 removes the
                            // last observer of that table.
                            if (counts.observerCounts[id]-- == 1L) {
                                counts.pendingSync = true
                            }
                        }
                    } finally {
                        releaseLock.unlock()
                    }
                    throw e
                }
            }
        }
    }
}
