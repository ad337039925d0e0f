/*
 * Zero-argument function whose variant, fixed at construction, chooses what invoke computes from
 * the single stored target. Every variant except 13 passes a Compose library class, a lambda name
 * and the target to ComposeLambdaBodiesKt.libraryLambda, then returns its result. Variant 13
 * instead packs a Version into one BigInteger. The target must have the type that its variant
 * casts to, otherwise invoke throws ClassCastException.
 */
package app.core;

import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.input.internal.TextLayoutState;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;
import androidx.compose.ui.unit.IntRect;
import androidx.window.core.Version;

import java.math.BigInteger;
import kotlin.jvm.functions.Function0;

public final class SwitchInvoker implements Function0 {
    /**
     * Must fit the type of target; a mismatch shows only when invoke runs, not at construction.
     */
    public final int variant;
    public final Object target;

    public SwitchInvoker(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Each branch casts target afresh on every call, and nothing is cached between calls.
        switch (this.variant) {
            case 0:
                // Only this case names its class as a string and passes the target without a cast.
                return ComposeLambdaBodiesKt.libraryLambda("androidx.compose.runtime.saveable.SaveableHolder", "valueProvider$lambda$0", this.target);
            case 1:
                return ComposeLambdaBodiesKt.libraryLambda(ShaderBrushSpan.class, "shaderState$lambda$0", (ShaderBrushSpan) this.target);
            case 2:
                return ComposeLambdaBodiesKt.libraryLambda(SheetState.class, "anchoredDraggableState$lambda$6", (SheetState) this.target);
            case 3:
                return ComposeLambdaBodiesKt.libraryLambda(SliderState.class, "gestureEndAction$lambda$1", (SliderState) this.target);
            case 4:
                return ComposeLambdaBodiesKt.libraryLambda(SnapshotStateObserver.class, "sendNotifications$lambda$0", (SnapshotStateObserver) this.target);
            case 5:
                return ComposeLambdaBodiesKt.libraryLambda(StyleOuterNode.class, "drawForShape_9zt3ed4$lambda$1", (StyleOuterNode) this.target);
            case 6:
                return ComposeLambdaBodiesKt.libraryLambda(TextAnnotatedStringNode.class, "applySemantics$lambda$3", (TextAnnotatedStringNode) this.target);
            case 7:
                return ComposeLambdaBodiesKt.libraryLambda(TextContextMenuToolbarHandlerNode.class, "derivedData_delegate$lambda$0", (TextContextMenuToolbarHandlerNode) this.target);
            case 8:
                return ComposeLambdaBodiesKt.libraryLambda(TextFieldColors.class, "copy_ejIjP34$lambda$10", (TextFieldColors) this.target);
            case 9:
                return ComposeLambdaBodiesKt.libraryLambda(TextFieldDelegate.Companion.class, "notifyFocusedRect$lambda$0", (TextDelegate) this.target);
            case 10:
                return ComposeLambdaBodiesKt.libraryLambda(TextLayoutState.class, "layoutWithNewMeasureInputs__hBUhpc$lambda$0$0", (TextLayoutState) this.target);
            case 11:
                // Here the target is cast to IntRect, not to the class passed alongside it.
                return ComposeLambdaBodiesKt.libraryLambda(TextLinkScope.class, "textRange$lambda$0$2", (IntRect) this.target);
            case 12:
                return ComposeLambdaBodiesKt.libraryLambda(TextStringSimpleNode.class, "applySemantics$lambda$3", (TextStringSimpleNode) this.target);
            case 13:
                // Packs the three parts into one value, each shifted by 32 bits.
                Version tripleWord = (Version) this.target;
                // BigInteger is needed because the major part ends up above bit 63. Example:
                // version 1.2.3 gives ((1 << 32) | 2) << 32 | 3 = 2^64 + 2·2^32 + 3 =
                // 18446744082299486211.
                return BigInteger.valueOf(tripleWord.getMajor()).shiftLeft(32).or(BigInteger.valueOf(tripleWord.getMinor())).shiftLeft(32).or(BigInteger.valueOf(tripleWord.getPatch()));
            default:
                // The default branch covers 14 and every other unmatched value, negatives
                // included.
                result = ComposeLambdaBodiesKt.libraryLambda(WideNavigationRailStateImpl.class, "_currentVal$lambda$0", (WideNavigationRailStateImpl) this.target);
                return result;
        }
    }
}
