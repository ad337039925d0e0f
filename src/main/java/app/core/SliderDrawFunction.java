/*
 * Draws a slider stop indicator inside the given DrawScope, at the Offset passed to invoke, using
 * the stored colors and enabled flag. Every kind, 0 to 3 and the default, makes the same
 * ComposeLambdaBodiesKt.drawSliderStopIndicator call, so kind does not change what is drawn.
 */
package app.core;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.jvm.functions.Function2;

public final class SliderDrawFunction implements Function2 {
    public final int kind;
    public final SliderColors $colors;
    public final boolean $enabled;

    public SliderDrawFunction(SliderColors sliderColors, boolean enabled, int kind) {
        this.kind = kind;
        this.$colors = sliderColors;
        this.$enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both casts run before the switch, so every kind needs a DrawScope and an Offset; any
        // other types throw ClassCastException.
        DrawScope drawScope = (DrawScope) obj;
        Offset offset = (Offset) obj2;
        switch (this.kind) {
            case 0:
                return ComposeLambdaBodiesKt.drawSliderStopIndicator(this.$colors, this.$enabled, drawScope, offset);
            case 1:
                return ComposeLambdaBodiesKt.drawSliderStopIndicator(this.$colors, this.$enabled, drawScope, offset);
            case 2:
                return ComposeLambdaBodiesKt.drawSliderStopIndicator(this.$colors, this.$enabled, drawScope, offset);
            case 3:
                return ComposeLambdaBodiesKt.drawSliderStopIndicator(this.$colors, this.$enabled, drawScope, offset);
            default:
                return ComposeLambdaBodiesKt.drawSliderStopIndicator(this.$colors, this.$enabled, drawScope, offset);
        }
    }
}
