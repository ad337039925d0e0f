/*
 * Kotlin bodies for Compose library lambdas, called from Java dispatcher classes. Each function
 * takes the captured values followed by the lambda's arguments and performs the library step. It
 * returns Unit typed as Any so it fits a generic callback slot. Packed colour longs and Dp floats
 * are wrapped back into their value classes before use. libraryLambda reaches library lambdas by
 * reflection, and the file-level suppressions allow the use of library-internal members such as
 * drawStopIndicator and SelectionHandleInfoKey.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.core

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.ContentResolverForSecureTextField
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.SecureTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import java.lang.reflect.InvocationTargetException

// Library lambda bodies that the app's dispatcher classes run (AppBarLambda,
// AppBarContent, SheetContentFactory, SliderDrawFunction, SelectionOrDismissLambda, ...), written
// out here because those members exist in no published artifact. Colours, sizes and offsets
// come in as their raw or boxed values, as the Java callers hold them.

// AppBarLambda: TopAppBar's onSizeChanged block and settleAppBar's animation step.
fun appBarHeightOffsetLimit(state: TopAppBarState, size: Any): Any {
    // The limit is the negative of the measured height minus the current offset. For example, a
    // height of 200 px with an offset of -50 gives -(200 - (-50)) = -250.
    state.heightOffsetLimit = -((size as IntSize).height.toFloat() - state.heightOffset)
    return Unit
}

fun appBarSettleStep(state: TopAppBarState, scope: AnimationScope<*, *>): Any {
    // Each animation frame copies the animated value into heightOffset. The value arrives boxed,
    // so it goes through Number.
    state.heightOffset = (scope.value as Number).toFloat()
    return Unit
}

// AppBarContent: the restart lambdas of the two BottomAppBar overloads it replays.
@Composable
fun BottomAppBarRestart(actions: @Composable RowScope.() -> Unit, modifier: Modifier, floatingActionButton: (@Composable () -> Unit)?, containerColor: Long, contentColor: Long, tonalElevation: Float, contentPadding: PaddingValues, windowInsets: WindowInsets): Any {
    // Color(containerColor.toULong()) rebuilds the colour from its packed bits, and
    // Dp(tonalElevation) rebuilds the elevation from its float.
    BottomAppBar(actions, modifier, floatingActionButton, Color(containerColor.toULong()), Color(contentColor.toULong()), Dp(tonalElevation), contentPadding, windowInsets)
    return Unit
}

@Composable
fun BottomAppBarRestart(modifier: Modifier, containerColor: Long, contentColor: Long, tonalElevation: Float, contentPadding: PaddingValues, windowInsets: WindowInsets, scrollBehavior: BottomAppBarScrollBehavior?, content: @Composable RowScope.() -> Unit): Any {
    // This overload takes scrollBehavior and puts content last, forwarding the arguments in the
    // order that BottomAppBar overload declares them.
    BottomAppBar(modifier, Color(containerColor.toULong()), Color(contentColor.toULong()), Dp(tonalElevation), contentPadding, windowInsets, scrollBehavior, content)
    return Unit
}

// SheetContentFactory: the block BottomSheetScaffold and ModalBottomSheet run to hand their
// motion specs to the sheet state.
fun sheetMotionSpecs(state: SheetState, show: FiniteAnimationSpec<Float>, hide: FiniteAnimationSpec<Float>, drag: FiniteAnimationSpec<Float>): Any {
    // Show, hide and drag-settle specs are stored on the state, so each kind of sheet movement
    // uses the spec passed for it.
    state.showMotionSpec = show
    state.hideMotionSpec = hide
    state.anchoredDraggableMotionSpec = drag
    return Unit
}

// SliderDrawFunction: the stop indicator every SliderDefaults.Track draws at the track's end.
fun drawSliderStopIndicator(colors: SliderColors, enabled: Boolean, scope: DrawScope, offset: Any): Any {
    // with(SliderDefaults) brings drawStopIndicator and TrackStopIndicatorSize into scope. The
    // colour is the active track colour for the enabled flag.
    with(SliderDefaults) { scope.drawStopIndicator(offset as Offset, TrackStopIndicatorSize, colors.trackColor(enabled, true)) }
    return Unit
}

// SelectionOrDismissLambda: SelectionHandle's semantics block and SwipeToDismissBox's anchors.
fun selectionHandleSemantics(offsetProvider: OffsetProvider, isStartHandle: Boolean, isLeft: Boolean, receiver: SemanticsPropertyReceiver): Any {
    // The position is read once and used twice: as the handle position, and through isSpecified as
    // its visibility. An unspecified offset therefore marks the handle as not visible.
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
    // The width in pixels sets the anchor distance. A width of 300 puts StartToEnd at 300 and
    // EndToStart at -300, and Settled is always at 0. A direction whose flag is false gets no
    // anchor.
    val width = (size as IntSize).width.toFloat()
    config.apply {
        SwipeToDismissBoxValue.Settled at 0f
        if (fromStartToEnd) SwipeToDismissBoxValue.StartToEnd at width
        if (fromEndToStart) SwipeToDismissBoxValue.EndToStart at -width
    }
    return Unit
}

// LazyIntervalContentLambda: the item block that item() and stickyHeader() wrap their content in
// (lists, grids, staggered grids), and the block TransformableState hands its deltas on with.
@Composable
fun <S> LazyItemContent(scope: S, index: Int, content: @Composable S.() -> Unit): Any {
    scope.content()
    return Unit
}

fun transformation(onTransformation: (Float, Offset, Float) -> Unit, centroid: Any, zoom: Float, pan: Any, rotation: Float): Any {
    // pan arrives boxed and is cast back to Offset, then zoom, pan and rotation are forwarded in
    // that order.
    onTransformation(zoom, pan as Offset, rotation)
    return Unit
}

// SecureTextFieldContent: the restart lambdas of SecureTextField and OutlinedSecureTextField.
@Composable
fun SecureTextFieldRestart(state: TextFieldState, modifier: Modifier, enabled: Boolean, textStyle: TextStyle, labelPosition: TextFieldLabelPosition, label: (@Composable TextFieldLabelScope.() -> Unit)?, placeholder: (@Composable () -> Unit)?, leadingIcon: (@Composable () -> Unit)?, trailingIcon: (@Composable () -> Unit)?, prefix: (@Composable () -> Unit)?, suffix: (@Composable () -> Unit)?, supportingText: (@Composable () -> Unit)?, isError: Boolean, inputTransformation: InputTransformation?, textObfuscationMode: Int, textObfuscationCharacter: Char, keyboardOptions: KeyboardOptions, onKeyboardAction: KeyboardActionHandler?, onTextLayout: (Density.(getResult: () -> TextLayoutResult?) -> Unit)?, shape: Shape, colors: TextFieldColors, contentPadding: PaddingValues, interactionSource: MutableInteractionSource?, outlined: Boolean): Any {
    if (outlined) {
        OutlinedSecureTextField(state, modifier, enabled, textStyle, labelPosition, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, inputTransformation, TextObfuscationMode(textObfuscationMode), textObfuscationCharacter, keyboardOptions, onKeyboardAction, onTextLayout, shape, colors, contentPadding, interactionSource)
    } else {
        SecureTextField(state, modifier, enabled, textStyle, labelPosition, label, placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError, inputTransformation, TextObfuscationMode(textObfuscationMode), textObfuscationCharacter, keyboardOptions, onKeyboardAction, onTextLayout, shape, colors, contentPadding, interactionSource)
    }
    return Unit
}

// ComposeSwitchLambda: BasicSecureTextField's default content resolver for a context.
fun secureTextFieldContentResolver(context: Context): Any {
    // The resolver is taken once from the context and shared by every member of the returned
    // object.
    val contentResolver = context.contentResolver
    return object : ContentResolverForSecureTextField {
        override fun registerContentObserver(uri: Uri, notifyForDescendants: Boolean, observer: ContentObserver) =
            contentResolver.registerContentObserver(uri, notifyForDescendants, observer)

        override fun unregisterContentObserver(observer: ContentObserver) = contentResolver.unregisterContentObserver(observer)

        override val showPassword: Boolean
            get() = try {
                // A show_password value above 0 means typed passwords are shown.
                Settings.System.getInt(contentResolver, "show_password") > 0
            } catch (e: Exception) {
                // Any failure reading the setting is logged and treated as true.
                Log.w("BasicSecureTextField", "Failed to fetch show password setting, using value: true", e)
                true
            }
    }
}

// SaverFactory: the savers ui-text keeps private; their save runs the same body the merged lambda held.
@Suppress("UNCHECKED_CAST")
fun privateSaver(owner: Class<*>, name: String): Saver<Any?, Any> = owner.getDeclaredField(name).apply { isAccessible = true }.get(null) as Saver<Any?, Any>

// MultiDispatchLambda, CallbackDispatcher, SwitchInvoker, SnapshotObserverHandle: each case
// is one of the library's own synthetic lambda methods (private in the published jars); this runs the
// one named, with the captured values then the lambda's arguments.
fun libraryLambda(owner: Class<*>, name: String, vararg args: Any?): Any? = try {
    // single throws unless exactly one declared method has the name. The method is made accessible
    // and invoked as static, with a null receiver and the spread arguments.
    owner.declaredMethods.single { it.name == name }.apply { isAccessible = true }.invoke(null, *args)
} catch (e: InvocationTargetException) {
    // Unwrapping InvocationTargetException rethrows the lambda's own exception, so callers see the
    // same failure a direct call would give.
    throw e.targetException
}

/**
 * Class.forName resolves the class name and throws ClassNotFoundException when the class is
 * absent.
 */
fun libraryLambda(owner: String, name: String, vararg args: Any?): Any? = libraryLambda(Class.forName(owner), name, *args)
