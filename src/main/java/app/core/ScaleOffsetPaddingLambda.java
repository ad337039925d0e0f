/*
 * Captures two floats and, by kind, either applies them directly to a graphics layer or hands them
 * with an InspectorInfo to the offset, absolute offset or padding inspector bodies.
 */
package app.core;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.platform.InspectorInfo;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ScaleOffsetPaddingLambda implements Function1 {
    public final int kind;
    public final float firstValue;
    public final float secondValue;

    public ScaleOffsetPaddingLambda(float f2, float f3, int n2) {
        this.kind = n2;
        this.firstValue = f2;
        this.secondValue = f3;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        float secondValue = this.secondValue;
        float firstValue = this.firstValue;
        switch (kind) {
            case 0: {
                GraphicsLayerScope scope = (GraphicsLayerScope) object;
                // first value drives the scale, second value the alpha
                scope.setScaleX(firstValue);
                scope.setScaleY(firstValue);
                scope.setAlpha(secondValue);
                return Unit.INSTANCE;
            }
            case 1:
                // Kinds 1 and 2 differ only in the library body they name; both pass the two
                // floats in the order captured.
                return ComposeLambdaBodiesKt.libraryLambda(OffsetKt.class, "offset_VpY3zN4$lambda$0", firstValue, secondValue, (InspectorInfo) object);
            case 2:
                return ComposeLambdaBodiesKt.libraryLambda(OffsetKt.class, "absoluteOffset_VpY3zN4$lambda$0", firstValue, secondValue, (InspectorInfo) object);
            default:
                // Kind 3 and any other value not listed land here.
                return ComposeLambdaBodiesKt.libraryLambda(PaddingKt.class, "padding_VpY3zN4$lambda$0", firstValue, secondValue, (InspectorInfo) object);
        }
    }
}
