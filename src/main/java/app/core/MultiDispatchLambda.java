package app.core;

import android.content.Context;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.border.BorderLogic;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.EnterAlwaysSearchBarScrollBehavior;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Density;

import com.kyant.backdrop.highlight.HighlightNode;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// One-argument lambda whose body is chosen by the selector; the three captured values are passed on.
public final class MultiDispatchLambda implements Function1 {
    /**
     * Picks the branch in invoke. Values 0 to 27 each have their own case, and any other value
     * falls to the default time-picker call.
     */
    public final int selector;
    public final Object third;
    public final Object first;
    public final Object second;

    /**
     * Puts the action in third, not first. This fits the cases that read third as a Function0:
     * 0, 12, 15, 16 and 26.
     */
    public MultiDispatchLambda(Function0 zeroArgAction, Object object, Object object2, int n2) {
        this.selector = n2;
        this.third = zeroArgAction;
        this.first = object;
        this.second = object2;
    }

    /**
     * General form: the captured values are stored in argument order as first, second and third.
     */
    public MultiDispatchLambda(Object object, Object object2, Object object3, int n2) {
        this.selector = n2;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    /**
     * Always uses selector 3. The action goes into second and the two states into first and third,
     * the slots case 3 reads them from.
     */
    public MultiDispatchLambda(Function1 drawScopeAction, MutableState mutableState, MutableState mutableState2) {
        this.selector = 3;
        this.second = drawScopeAction;
        this.first = mutableState;
        this.third = mutableState2;
    }

    @Override
    public final Object invoke(Object p0) {
        int selector = this.selector;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Each case casts the captured values to the types its target needs. If a selector is
        // paired with the wrong values, nothing fails at construction; a ClassCastException
        // appears only when invoke runs.
        switch (selector) {
            case 0:
                return AccessibilityServiceStateProvider_androidKt.b((LifecycleHost) first, (Function1) second,
                        (Function0) third, (DisposableEffectScope) p0);
            case 1:
                return AppBarKt.x((ScopeCallback) first, (TopAppBarState) second, (ScopeCallback) third,
                        (AnimationScope) p0);
            case 2:
                return AppBarKt.e((ScopeCallback) first, (BottomAppBarState) second, (ScopeCallback) third,
                        (AnimationScope) p0);
            case 3:
                return BasicTextFieldKt.u((Function1) second, (MutableState) first, (MutableState) third,
                        (TextFieldValue) p0);
            case 4:
                return BasicTooltipKt.c((String) first, (CoroutineScope) second, (BasicTooltipState) third,
                        (SemanticsPropertyReceiver) p0);
            case 5:
                return androidx.compose.material3.internal.BasicTooltipKt.d((String) first, (CoroutineScope) second,
                        (TooltipState) third, (SemanticsPropertyReceiver) p0);
            case 6:
                return BorderLogic.e((BorderLogic) first, (RoundRect) second, (Brush) third, (DrawScope) p0);
            case 7:
                return BorderLogic.b((BorderLogic) first, (Rect) second, (Brush) third, (DrawScope) p0);
            case 8:
                return CoreTextFieldKt.b((LegacyTextFieldState) first, (TextFieldValue) second, (OffsetMapping) third,
                        (DrawScope) p0);
            case 9:
                return DefaultTextContextMenuDropdownProvider_androidKt.j((TextContextMenuData) first, (Context) second,
                        (TextContextMenuSession) third, (ContextMenuScope) p0);
            case 10:
                return DragHandleKt.b((DragHandleShapes) first, (State) second, (MutableState) third,
                        (GraphicsLayerScope) p0);
            case 11:
                return DragHandleKt.a((DragHandleColors) first, (State) second, (MutableState) third, (DrawScope) p0);
            case 12:
                return ((EnterAlwaysSearchBarScrollBehavior.Companion) null)
                        .a((Function0) third, (AnimationSpec) first, (DecayAnimationSpec) second, (List) p0);
            case 13:
                return HighlightNode.a((Outline) first, (Path) second, (HighlightNode) third, (DrawScope) p0);
            case 14: {
                // Case 14 builds an observer over the two states and adds it to the host's
                // lifecycle. It returns a LifecycleRemover that holds the same host and the same
                // observer instance that was added.
                LifecycleHost host = (LifecycleHost) first;
                MutableState state = (MutableState) second;
                MutableState state2 = (MutableState) third;
                LifecycleObserverAdapter observer = new LifecycleObserverAdapter(1, state, state2);
                host.getLifecycle().addObserver(observer);
                return new LifecycleRemover(1, host, observer);
            }
            case 15:
                return ModalBottomSheetKt.h((CoroutineScope) first, (SheetState) second, (Function0) third,
                        (Float) p0);
            case 16:
                // Case 16 passes third first, ahead of first and second, unlike most other cases.
                return OutlinedTextFieldKt.d((Function0) third, (PaddingValues) first,
                        (Alignment.Horizontal) second, (ContentDrawScope) p0);
            case 17:
                return SearchBarDefaults.h((String) first, (SearchBarState) second, (String) third,
                        (SemanticsPropertyReceiver) p0);
            case 18:
                return SelectionGesturesKt.c((MouseSelectionObserver) first, (SelectionAdjustment) second,
                        (KeyActionHandler) third, (PointerInputChange) p0);
            case 19: {
                Density density = (Density) first;
                Function1 firstAction = (Function1) second;
                Function1 secondAction = (Function1) third;
                return ((SwipeToDismissBoxState.Companion) null).a((SwipeToDismissBoxValue) p0, density, firstAction,
                        secondAction);
            }
            case 20:
                return ((TextFieldDelegate.Companion) null).a((EditProcessor) first, (Function1) second,
                        (InputSessionRef) third, (List) p0);
            case 21:
                return TextFieldImplKt.i((TextFieldLabelPosition) first, (State) second, (MutableState) third,
                        (Size) p0);
            case 22:
                return TextFieldKeyInput.g((KeyCommand) first, (TextFieldKeyInput) second, (KeyActionHandler) third,
                        (TextFieldPreparedSelection) p0);
            case 23:
                return TextFieldSelectionManagerKt.g((State) first, (TextFieldSelectionManager) second,
                        (ContextMenuState) third, (ContextMenuScope) p0);
            case 24:
                return TextFieldSelectionManager_androidKt.i((TextFieldSelectionManager) first, (CoroutineScope) second,
                        (Context) third, (TextContextMenuBuilderScope) p0);
            case 25:
                return TextFieldSelectionState.k((SelectionCallback) first, (TextFieldSelectionState) second,
                        (SelectionCallback) third, (Offset) p0);
            case 26:
                // Case 26 also passes third first, then first, then second, so slot order is not
                // call order here.
                return TextFieldSelectionStateKt.a((Function0) third, (TextFieldSelectionState) first,
                        (Function0) second, (Offset) p0);
            case 27:
                return TextFieldSelectionState_androidKt.d((TextFieldSelectionState) first, (CoroutineScope) second,
                        (Context) third, (TextContextMenuBuilderScope) p0);
            default:
                return TimePickerKt.x((MutableState) first, (MutableState) second, (MutableState) third,
                        (LayoutCoordinates) p0);
        }
    }
}
