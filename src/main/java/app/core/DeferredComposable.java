package app.core;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

/**
 * Holds the arguments for one of two composables and replays them when invoked; variant picks the
 * call.
 */
public final class DeferredComposable implements SuspendFunction2 {
    public final int variant;
    public final Object first;
    public final Modifier modifier;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final MutableInteractionSource interactionSource;
    public final BaseFunction content;
    public final int flags;

    public DeferredComposable(ZeroArgAction zeroArgAction, Modifier modifier, boolean z, Shape shape, IconButtonColors iconButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, SuspendFunction2 suspendFunction2, int i) {
        // Variant 0, icon button: first is the action, second the shape, third the colors, fourth
        // the border, content the inner content.
        this.variant = 0;
        this.first = zeroArgAction;
        this.modifier = modifier;
        this.enabled = z;
        this.second = shape;
        this.third = iconButtonColors;
        this.fourth = borderStroke;
        this.interactionSource = mutableInteractionSource;
        this.content = suspendFunction2;
        // Flags are passed on unchanged as the call's own int argument.
        this.flags = i;
    }

    public DeferredComposable(Modifier modifier, RangeSliderState rangeSliderState, boolean z, MutableInteractionSource mutableInteractionSource, MutableInteractionSource mutableInteractionSource2, ZeroArgFunction zeroArgFunction, ZeroArgFunction zeroArgFunction2, ZeroArgFunction zeroArgFunction3, int i) {
        // Variant 1, range slider: first is the state, second the second interaction source, third
        // and fourth the first two functions, content the third.
        this.variant = 1;
        this.modifier = modifier;
        this.first = rangeSliderState;
        this.enabled = z;
        this.interactionSource = mutableInteractionSource;
        this.second = mutableInteractionSource2;
        this.third = zeroArgFunction;
        this.fourth = zeroArgFunction2;
        this.content = zeroArgFunction3;
        this.flags = i;
    }

    @Override // app.core.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 takes the slider path; each cast only matches what that
        // variant's constructor stored.
        switch (this.variant) {
            case 0:
                ZeroArgAction zeroArgAction = (ZeroArgAction) this.first;
                Shape shape = (Shape) this.second;
                IconButtonColors iconButtonColors = (IconButtonColors) this.third;
                BorderStroke borderStroke = (BorderStroke) this.fourth;
                SuspendFunction2 suspendFunction2 = (SuspendFunction2) this.content;
                // obj must be a Composer and obj2 a boxed Integer, otherwise the cast throws
                // ClassCastException.
                return IconButtonKt.q(zeroArgAction, this.modifier, this.enabled, shape, iconButtonColors, borderStroke, this.interactionSource, suspendFunction2, this.flags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                RangeSliderState rangeSliderState = (RangeSliderState) this.first;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.second;
                ZeroArgFunction zeroArgFunction = (ZeroArgFunction) this.third;
                ZeroArgFunction zeroArgFunction2 = (ZeroArgFunction) this.fourth;
                return SliderKt.d(this.modifier, rangeSliderState, this.enabled, this.interactionSource, mutableInteractionSource, zeroArgFunction, zeroArgFunction2, (ZeroArgFunction) this.content, this.flags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
