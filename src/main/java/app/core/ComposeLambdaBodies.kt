@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.core

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.SheetState
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

// Library lambda bodies that R8 merged into the app's dispatcher classes (AppBarLambda,
// AppBarContent, SheetContentFactory, SliderDrawFunction, SelectionOrDismissLambda, ...), written
// out here because the merged members exist in no published artifact. Colours, sizes and offsets
// come in as their raw or boxed values, as the Java callers hold them.

// AppBarLambda: TopAppBar's onSizeChanged block and settleAppBar's animation step.
fun appBarHeightOffsetLimit(state: TopAppBarState, size: Any): Any {
    state.heightOffsetLimit = -((size as IntSize).height.toFloat() - state.heightOffset)
    return Unit
}

fun appBarSettleStep(state: TopAppBarState, scope: AnimationScope<*, *>): Any {
    state.heightOffset = (scope.value as Number).toFloat()
    return Unit
}

// AppBarContent: the restart lambdas of the two BottomAppBar overloads it replays.
@Composable
fun BottomAppBarRestart(actions: @Composable RowScope.() -> Unit, modifier: Modifier, floatingActionButton: (@Composable () -> Unit)?, containerColor: Long, contentColor: Long, tonalElevation: Float, contentPadding: PaddingValues, windowInsets: WindowInsets): Any {
    BottomAppBar(actions, modifier, floatingActionButton, Color(containerColor.toULong()), Color(contentColor.toULong()), Dp(tonalElevation), contentPadding, windowInsets)
    return Unit
}

@Composable
fun BottomAppBarRestart(modifier: Modifier, containerColor: Long, contentColor: Long, tonalElevation: Float, contentPadding: PaddingValues, windowInsets: WindowInsets, scrollBehavior: BottomAppBarScrollBehavior?, content: @Composable RowScope.() -> Unit): Any {
    BottomAppBar(modifier, Color(containerColor.toULong()), Color(contentColor.toULong()), Dp(tonalElevation), contentPadding, windowInsets, scrollBehavior, content)
    return Unit
}

// SheetContentFactory: the block BottomSheetScaffold and ModalBottomSheet run to hand their
// motion specs to the sheet state.
fun sheetMotionSpecs(state: SheetState, show: FiniteAnimationSpec<Float>, hide: FiniteAnimationSpec<Float>, drag: FiniteAnimationSpec<Float>): Any {
    state.showMotionSpec = show
    state.hideMotionSpec = hide
    state.anchoredDraggableMotionSpec = drag
    return Unit
}

// SliderDrawFunction: the stop indicator every SliderDefaults.Track draws at the track's end.
fun drawSliderStopIndicator(colors: SliderColors, enabled: Boolean, scope: DrawScope, offset: Any): Any {
    with(SliderDefaults) { scope.drawStopIndicator(offset as Offset, TrackStopIndicatorSize, colors.trackColor(enabled, true)) }
    return Unit
}

// SelectionOrDismissLambda: SelectionHandle's semantics block and SwipeToDismissBox's anchors.
fun selectionHandleSemantics(offsetProvider: OffsetProvider, isStartHandle: Boolean, isLeft: Boolean, receiver: SemanticsPropertyReceiver): Any {
    val position = offsetProvider.provide()
    receiver[SelectionHandleInfoKey] = SelectionHandleInfo(
        if (isStartHandle) Handle.SelectionStart else Handle.SelectionEnd,
        position,
        if (isLeft) SelectionHandleAnchor.Left else SelectionHandleAnchor.Right,
        position.isSpecified
    )
    return Unit
}

fun swipeToDismissAnchors(size: Any, fromStartToEnd: Boolean, fromEndToStart: Boolean, config: DraggableAnchorsConfig<SwipeToDismissBoxValue>): Any {
    val width = (size as IntSize).width.toFloat()
    config.apply {
        SwipeToDismissBoxValue.Settled at 0f
        if (fromStartToEnd) SwipeToDismissBoxValue.StartToEnd at width
        if (fromEndToStart) SwipeToDismissBoxValue.EndToStart at -width
    }
    return Unit
}
