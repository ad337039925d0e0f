/*
 * Holds the arguments of one Material 3 or lazy-list composable call and replays that call when
 * invoked with a composer. Each constructor fills the same ten shared fields in its own layout,
 * and invoke casts them back according to kind, so the constructor used, the kind value and the
 * switch case must agree. Kinds 0 to 4 select an elevated card, a tri-state checkbox, a date
 * picker, a date range picker and an outlined icon button. Kind 5 selects a lazy column, and any
 * value other than 0 to 5 selects a lazy row. Every branch returns Unit.INSTANCE after the call.
 */
package app.core;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.state.ToggleableState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Two-argument composable call with captured arguments, whose target
 * (card, checkbox, date pickers, icon button or lazy lists) is selected by
 * {@link #kind}.
 */
public final class ComposeSlot implements Function2 {

    /** Selects which composable {@link #invoke(Object, Object)} calls. */
    public final int kind;

    /**
     * These fields are untyped slots whose meaning depends on kind. For example, colors holds card
     * colors for kind 0, a stroke for kind 1 and an arrangement for kind 5 and the row kinds.
     */
    public final Object state;
    public final Modifier modifier;
    public final Object shape;
    public final boolean enabled;
    public final Object colors;
    public final Object elevation;
    public final Object interactionSource;
    public final Object content;
    /**
     * firstFlag is passed on as updateChangedFlags(firstFlag | 1), which sets its lowest bit
     * first, so a stored 4 goes in as 5. secondFlag is passed as stored, except in the lazy list
     * branches.
     */
    public final int firstFlag;
    public final int secondFlag;

    // Lazy list variants.
    public ComposeSlot(Modifier modifier, LazyListState state, PaddingValues shape, boolean enabled, Object colors, Object elevation,
            FlingBehavior interactionSource, Function1 content, int firstFlag, int secondFlag, int kind) {
        // The caller supplies the kind: 5 gives a lazy column and values other than 0 to 5 a lazy
        // row. Here shape holds the content padding, enabled the reverse-layout argument, colors
        // the arrangement, elevation the alignment and interactionSource the fling behavior.
        this.kind = kind;
        this.modifier = modifier;
        this.state = state;
        this.shape = shape;
        this.enabled = enabled;
        this.colors = colors;
        this.elevation = elevation;
        this.interactionSource = interactionSource;
        this.content = content;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    // Card and icon button variants.
    public ComposeSlot(Function0 state, Modifier modifier, boolean z, Shape shape, Object arrangement, Object alignment,
            MutableInteractionSource mutableInteractionSource, Function content, int i, int i2, int kind) {
        // Used with kind 0 for a card and kind 4 for an icon button. The "arrangement" argument
        // goes to colors and "alignment" to elevation. invoke casts content to Function3 for
        // the card and to Function2 for the icon button.
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.enabled = z;
        this.shape = shape;
        this.colors = arrangement;
        this.elevation = alignment;
        this.interactionSource = mutableInteractionSource;
        this.content = content;
        this.firstFlag = i;
        this.secondFlag = i2;
    }

    // Date picker and date range picker variants.
    public ComposeSlot(Object state, Modifier modifier, DatePickerFormatter dateFormatter, DatePickerColors colors,
            Function2 firstContent,
            Function2 secondContent,
            boolean z, FocusRequester focusRequester, int i, int i2, int kind) {
        // shape carries the date formatter, elevation and interactionSource carry the two
        // Function2 content slots in that order, and content carries the FocusRequester. Kind 2
        // reads state as a DatePickerState and kind 3 reads it as a DateRangePickerState.
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.shape = dateFormatter;
        this.colors = colors;
        this.elevation = firstContent;
        this.interactionSource = secondContent;
        this.enabled = z;
        this.content = focusRequester;
        this.firstFlag = i;
        this.secondFlag = i2;
    }

    // Checkbox variant.
    public ComposeSlot(ToggleableState toggle, Function0 checked, Stroke t, Stroke strokeWidthDp, Modifier modifier, boolean enabled,
            CheckboxColors colors, MutableInteractionSource checkmarkCache, int firstFlag, int secondFlag) {
        // The kind is fixed at 1 here. The toggle state goes to shape, the checked callback to
        // state, the two strokes to colors and elevation, the checkbox colors to content and the
        // interaction source to interactionSource, matching the casts in case 1.
        this.kind = 1;
        this.shape = toggle;
        this.state = checked;
        this.colors = t;
        this.elevation = strokeWidthDp;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = colors;
        this.interactionSource = checkmarkCache;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    /**
     * first must be the Composer in every branch. In case 1, case 5 and the default branch, second
     * is cast to Integer, so a non-Integer value there throws ClassCastException. The flags handed
     * to each composable always come from the captured fields, not from second.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                CardKt.ElevatedCard((Function0) this.state, this.modifier, this.enabled, (Shape) this.shape, (CardColors) this.colors, (CardElevation) this.elevation, (MutableInteractionSource) this.interactionSource, (Function3) this.content, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
            case 1:
                ToggleableState toggleState = (ToggleableState) this.shape;
                Stroke checkStroke = (Stroke) this.colors;
                Stroke outlineStroke = (Stroke) this.elevation;
                CheckboxColors checkboxColors = (CheckboxColors) this.content;
                MutableInteractionSource checkboxSource = (MutableInteractionSource) this.interactionSource;
                Composer checkboxComposer = (Composer) first;
                int checkboxChanged = (Integer) second;
                CheckboxKt.TriStateCheckbox(toggleState, (Function0) this.state, checkStroke, outlineStroke, this.modifier, this.enabled, checkboxColors, checkboxSource, checkboxComposer, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
            case 2:
                DatePickerKt.DatePicker((DatePickerState) this.state, this.modifier, (DatePickerFormatter) this.shape, (DatePickerColors) this.colors, (Function2) this.elevation, (Function2) this.interactionSource, this.enabled, (FocusRequester) this.content, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
            case 3:
                DateRangePickerKt.DateRangePicker((DateRangePickerState) this.state, this.modifier, (DatePickerFormatter) this.shape, (DatePickerColors) this.colors, (Function2) this.elevation, (Function2) this.interactionSource, this.enabled, (FocusRequester) this.content, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
            case 4:
                IconButtonKt.OutlinedIconButton((Function0) this.state, this.modifier, this.enabled, (Shape) this.shape, (IconButtonColors) this.colors, (BorderStroke) this.elevation, (MutableInteractionSource) this.interactionSource, (Function2) this.content, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
            case 5:
                Arrangement.Vertical columnArrangement = (Arrangement.Vertical) this.colors;
                Alignment.Horizontal columnAlignment = (Alignment.Horizontal) this.elevation;
                Composer columnComposer = (Composer) first;
                int columnChanged = (Integer) second;
                // The two arguments after the fling behavior are fixed to true and null rather
                // than taken from fields. 0x180 is ORed into secondFlag, so a stored 0 is passed
                // as 384 and any bits already set are kept.
                LazyDslKt.LazyColumn(this.modifier, (LazyListState) this.state, (PaddingValues) this.shape, this.enabled, columnArrangement, columnAlignment, (FlingBehavior) this.interactionSource, true, null, (Function1) this.content, columnComposer, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag | 0x180);
                return Unit.INSTANCE;
            default:
                Arrangement.Horizontal rowArrangement = (Arrangement.Horizontal) this.colors;
                Alignment.Vertical rowAlignment = (Alignment.Vertical) this.elevation;
                Composer rowComposer = (Composer) first;
                int rowChanged = (Integer) second;
                // This has the same argument order as the column case, but the arrangement and
                // alignment are cast to the horizontal and vertical types that a row takes.
                LazyDslKt.LazyRow(this.modifier, (LazyListState) this.state, (PaddingValues) this.shape, this.enabled, rowArrangement, rowAlignment, (FlingBehavior) this.interactionSource, true, null, (Function1) this.content, rowComposer, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag | 0x180);
                return Unit.INSTANCE;
        }
    }
}
