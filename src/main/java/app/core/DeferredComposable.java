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

/**
 * Holds the arguments for one of two composables and replays them when invoked; variant picks the
 * call.
 */
public final class DeferredComposable implements Function2 {
    public final int variant;
    public final Object first;
    public final Modifier modifier;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final MutableInteractionSource interactionSource;
    public final Function content;
    public final int flags;

    public DeferredComposable(Function0 zeroArgAction, Modifier modifier, boolean z, Shape shape, IconButtonColors iconButtonColors, BorderStroke borderStroke, MutableInteractionSource mutableInteractionSource, Function2 suspendFunction2, int i) {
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

    public DeferredComposable(Modifier modifier, RangeSliderState rangeSliderState, boolean z, MutableInteractionSource mutableInteractionSource, MutableInteractionSource mutableInteractionSource2, Function3 zeroArgFunction, Function3 zeroArgFunction2, Function3 zeroArgFunction3, int i) {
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

    @Override // app.core.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 takes the slider path; each cast only matches what that
        // variant's constructor stored.
        switch (this.variant) {
            case 0:
                Function0 zeroArgAction = (Function0) this.first;
                Shape shape = (Shape) this.second;
                IconButtonColors iconButtonColors = (IconButtonColors) this.third;
                BorderStroke borderStroke = (BorderStroke) this.fourth;
                Function2 suspendFunction2 = (Function2) this.content;
                // obj must be a Composer and obj2 a boxed Integer, otherwise the cast throws
                // ClassCastException.
                IconButtonKt.OutlinedIconButton(zeroArgAction, this.modifier, this.enabled, shape, iconButtonColors, borderStroke, this.interactionSource, suspendFunction2, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
            default:
                RangeSliderState rangeSliderState = (RangeSliderState) this.first;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.second;
                Function3 zeroArgFunction = (Function3) this.third;
                Function3 zeroArgFunction2 = (Function3) this.fourth;
                SliderKt.RangeSlider(rangeSliderState, this.modifier, this.enabled, null, this.interactionSource, mutableInteractionSource, zeroArgFunction, zeroArgFunction2, (Function3) this.content, (Composer) obj, 1, 8);
                return Unit.INSTANCE;
        }
    }
}
