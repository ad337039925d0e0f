package app.core;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.TextFieldKeyInputKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TabIndicatorOffsetNode;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.input.TextFieldValue;

import com.obnotra.security.SignatureGuard;

import java.util.Arrays;
import java.util.List;

/**
 * Single-argument function whose body is selected by {@link #kind}, so that
 * many small lambdas share one class.
 */
public final class DispatchFunction implements DrawScopeAction {

    /** Selects which underlying lambda body {@link #invoke(Object)} runs. */
    public final int kind;

    /**
     * The kind is fixed at construction and picks one body for the life of the instance.
     */
    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // Each case casts arg to the type its kind expects, so an argument of another type throws
        // ClassCastException here.
        switch (this.kind) {
            case 0:
                final SheetValue newValue = (SheetValue) arg;
                return SheetDefaultsKt.b(newValue);
            case 1:
                SheetValue it = (SheetValue) arg;
                return SheetState.a(it);
            case 2:
                SheetValue sheetValue = (SheetValue) arg;
                return SheetState.e(sheetValue);
            case 3:
                // Formats one byte as two uppercase hex digits: 10 gives "0A". A negative byte is
                // read as unsigned, so -1 gives "FF".
                Byte b = (Byte) arg;
                // Reading the field makes sure SignatureGuard is initialized.
                BlockDelegate guardEncoder = SignatureGuard.encoder;
                // The one-element array is the varargs array for String.format, so the byte is the
                // only format argument.
                String hex = String.format("%02X", Arrays.copyOf(new Object[]{b}, 1));
                return hex;
            case 4:
                SnapshotIdSet idSet = (SnapshotIdSet) arg;
                return SnapshotKt.a(idSet);
            case 5:
                return SuspendAnimationKt.f((AnimationScope<?, ?>) arg);
            case 6:
                return SuspendAnimationKt.i((AnimationScope<?, ?>) arg);
            case 7:
                return SuspendAnimationKt.b((AnimationScope<?, ?>) arg);
            case 8:
                return SwipeToDismissBoxKt.a((SwipeToDismissBoxValue) arg);
            case 9:
                return SwipeToDismissBoxKt.g((SwipeToDismissBoxValue) arg);
            case 10:
                return SwipeToDismissBoxKt.d((SwipeToDismissBoxValue) arg);
            case 11:
                return SwipeToDismissBoxState.a((SwipeToDismissBoxValue) arg);
            case 12:
                return TabIndicatorOffsetNode.a((Placeable.PlacementScope) arg);
            case 13:
                return TargetedFlingBehaviorKt.a((Float) arg);
            case 14:
                // Sets both flags on the given holder. The result is always Unit.INSTANCE.
                OptionalFlagHolder holder = (OptionalFlagHolder) arg;
                holder.firstFlag = true;
                holder.secondFlag = true;
                return Unit.INSTANCE;
            case 15:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) arg);
            case 16:
                return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) arg);
            case 17:
                return TextFieldKeyInput.a((TextFieldPreparedSelection) arg);
            case 18:
                return TextFieldKeyInput.j((TextFieldPreparedSelection) arg);
            case 19:
                return TextFieldKeyInput.f((TextFieldPreparedSelection) arg);
            case 20:
                return TextFieldKeyInput.e((TextFieldPreparedSelection) arg);
            case 21:
                return TextFieldKeyInput.b((TextFieldPreparedSelection) arg);
            case 22:
                return TextFieldKeyInput.c((TextFieldPreparedSelection) arg);
            case 23:
                return TextFieldKeyInput.i((TextFieldPreparedSelection) arg);
            case 24:
                return TextFieldKeyInput.h((TextFieldPreparedSelection) arg);
            case 25:
                return TextFieldKeyInput.d((TextFieldValue) arg);
            case 26:
                return TextFieldKeyInputKt.b((TextFieldValue) arg);
            case 27:
                // The list is passed on as a raw List, unchecked.
                final List values = (List) arg;
                return TextFieldScrollerPosition.b(values);
            case 28:
                return TextFieldSelectionManager.a((TextFieldValue) arg);
            // Every kind other than 0 to 28 lands here and treats arg as a Rect. A new case must
            // take a number not used above, or it changes what an existing kind does.
            default:
                return TextFieldSelectionState.d((Rect) arg);
        }
    }
}
