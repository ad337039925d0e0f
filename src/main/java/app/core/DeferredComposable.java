/*
 * Captures the arguments of one composable call so that it can be replayed later as a Function2
 * taking a Composer and a changed value. The first constructor records an OutlinedIconButton call
 * as variant 0, and the second records a RangeSlider call as variant 1. Both share the generic
 * fields first to fourth and content, whose meaning depends on the variant, so invoke casts them
 * back to the types the matching constructor stored. The second argument of invoke is not read.
 */
package app.core;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Function;
import kotlin.Unit;

public final class DeferredComposable implements Function2 {
    /**
     * 0 selects the icon-button replay and 1 the range-slider replay; invoke treats any value
     * other than 0 as the slider.
     */
    public final int variant;
    public final Object first;
    public final Modifier modifier;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final MutableInteractionSource interactionSource;
    public final Function content;
    /**
     * Changed flags from the captured call; only the icon-button replay reads them.
     */
    public final int flags;

    public DeferredComposable(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, IconButtonColors iconButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 content, int changed) {
        this.variant = 0;
        this.first = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.second = shape;
        this.third = iconButtonColors;
        this.fourth = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.content = content;
        this.flags = changed;
    }

    public DeferredComposable(Modifier modifier, RangeSliderState rangeSliderState, boolean enabled, MutableInteractionSource startInteractionSource, MutableInteractionSource endInteractionSource, Function3 startThumb, Function3 endThumb, Function3 track, int changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.first = rangeSliderState;
        this.enabled = enabled;
        this.interactionSource = startInteractionSource;
        // In this variant interactionSource holds the start source and second the end source,
        // while content holds the track.
        this.second = endInteractionSource;
        this.third = startThumb;
        this.fourth = endThumb;
        this.content = track;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // These casts undo the widening done by the first constructor, which is the only
                // one that sets variant 0, so the stored types always match here.
                Function0 onClick = (Function0) this.first;
                Shape shape = (Shape) this.second;
                IconButtonColors iconButtonColors = (IconButtonColors) this.third;
                BorderStroke borderStroke = (BorderStroke) this.fourth;
                Function2 content = (Function2) this.content;
                // composer must be a Composer, otherwise the cast throws ClassCastException.
                IconButtonKt.OutlinedIconButton(onClick, this.modifier, this.enabled, shape, iconButtonColors, borderStroke, this.interactionSource, content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
            default:
                RangeSliderState rangeSliderState = (RangeSliderState) this.first;
                MutableInteractionSource endInteractionSource = (MutableInteractionSource) this.second;
                Function3 startThumb = (Function3) this.third;
                Function3 endThumb = (Function3) this.fourth;
                // The fourth argument is null and the last two are the fixed values 1 and 8; flags
                // is not consulted in this branch.
                SliderKt.RangeSlider(rangeSliderState, this.modifier, this.enabled, null, this.interactionSource, endInteractionSource, startThumb, endThumb, (Function3) this.content, (Composer) composer, 1, 8);
                return Unit.INSTANCE;
        }
    }
}
