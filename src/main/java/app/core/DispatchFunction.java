/*
 * Bundles many one-argument callbacks into one class: invoke switches on the kind fixed at
 * construction and casts the argument to the type that branch expects, so a wrong argument type
 * throws ClassCastException. Most branches only perform that cast and return Unit.INSTANCE or
 * true. The others format a byte as hex, set both flags of an OptionalFlagHolder, move a text
 * cursor, run a TextFieldDeleteCommands helper, rebuild a TextFieldScrollerPosition from a saved
 * list, or test a Rect for null.
 */
package app.core;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material3.SheetValue;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.input.TextFieldValue;

import com.obnotra.security.SignatureGuard;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-argument function whose body is selected by {@link #kind}, so that
 * many small lambdas share one class.
 */
public final class DispatchFunction implements Function1<Object, Object> {

    /** Selects which underlying lambda body {@link #invoke(Object)} runs. */
    public final int kind;

    /**
     * kind is final, so a given instance always runs the same branch of invoke.
     */
    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    /** The result of a lambda that does nothing with its (cast) argument. */
    private static Unit unit(Object checked) {
        return Unit.INSTANCE;
    }

    /** The result of a lambda that accepts every (cast) value. */
    private static Boolean accept(Object checked) {
        return true;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                final SheetValue newValue = (SheetValue) arg;
                return true;
            case 1:
                SheetValue it = (SheetValue) arg;
                return true;
            case 2:
                SheetValue sheetValue = (SheetValue) arg;
                return true;
            case 3:
                Byte b = (Byte) arg;
                // Reading the field makes sure SignatureGuard is initialized.
                Lazy guardEncoder = SignatureGuard.encoder;
                // The format "%02X" renders the byte as two uppercase hex digits with zero
                // padding. For example, 10 becomes "0A", and a negative byte is shown unsigned, so
                // -1 becomes "FF".
                String hex = String.format("%02X", Arrays.copyOf(new Object[]{b}, 1));
                return hex;
            case 4:
                return unit((SnapshotIdSet) arg);
            case 5:
                return unit((AnimationScope<?, ?>) arg);
            case 6:
                return unit((AnimationScope<?, ?>) arg);
            case 7:
                return unit((AnimationScope<?, ?>) arg);
            case 8:
                return accept((SwipeToDismissBoxValue) arg);
            case 9:
                return unit((SwipeToDismissBoxValue) arg);
            case 10:
                return unit((SwipeToDismissBoxValue) arg);
            case 11:
                return accept((SwipeToDismissBoxValue) arg);
            case 12:
                return unit((Placeable.PlacementScope) arg);
            case 13:
                return unit((Float) arg);
            case 14:
                OptionalFlagHolder holder = (OptionalFlagHolder) arg;
                // The holder passed in is changed in place; the caller sees both flags set after
                // the call returns.
                holder.firstFlag = true;
                holder.secondFlag = true;
                return Unit.INSTANCE;
            case 15:
                ((SelectionMovementDeletionContext) arg).moveCursorLeftByChar();
                return Unit.INSTANCE;
            case 16:
                ((SelectionMovementDeletionContext) arg).moveCursorRightByChar();
                return Unit.INSTANCE;
            case 17:
                ((TextFieldPreparedSelection) arg).moveCursorLeft();
                return Unit.INSTANCE;
            case 18:
                ((TextFieldPreparedSelection) arg).moveCursorRight();
                return Unit.INSTANCE;
            case 19:
                // Cases 19 to 24 return whatever the TextFieldDeleteCommands helper returns,
                // unlike the cursor moves in cases 15 to 18, which return Unit.INSTANCE.
                return TextFieldDeleteCommands.prevChar((TextFieldPreparedSelection) arg);
            case 20:
                return TextFieldDeleteCommands.nextChar((TextFieldPreparedSelection) arg);
            case 21:
                return TextFieldDeleteCommands.prevWord((TextFieldPreparedSelection) arg);
            case 22:
                return TextFieldDeleteCommands.nextWord((TextFieldPreparedSelection) arg);
            case 23:
                return TextFieldDeleteCommands.lineStart((TextFieldPreparedSelection) arg);
            case 24:
                return TextFieldDeleteCommands.lineEnd((TextFieldPreparedSelection) arg);
            case 25:
                return unit((TextFieldValue) arg);
            case 26:
                return unit((TextFieldValue) arg);
            case 27:
                final List values = (List) arg;
                // The saved list is read by position: the Boolean at index 1 picks the orientation
                // (true gives Vertical), and the Float at index 0 is the second constructor
                // argument. A list shorter than two throws IndexOutOfBoundsException.
                return new TextFieldScrollerPosition((Boolean) values.get(1) ? Orientation.Vertical : Orientation.Horizontal, (Float) values.get(0));
            case 28:
                return unit((TextFieldValue) arg);
            default:
                // The default branch covers every kind below 0 or above 28. It returns true only
                // when the argument is null, and false for any Rect.
                return (Rect) arg == null;
        }
    }
}
