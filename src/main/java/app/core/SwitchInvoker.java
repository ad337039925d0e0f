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

import java.math.BigInteger;
import kotlin.jvm.functions.Function0;

/**
 * One action class covering many targets: variant picks the call, and target must have that case's
 * type or the cast throws ClassCastException.
 */
public final class SwitchInvoker implements Function0 {
    public final int variant;
    public final Object target;

    public SwitchInvoker(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object result;
        // Variants 0 to 13 have their own cases; any other value, negative too, takes the
        // navigation-rail call.
        switch (this.variant) {
            case 0:
                ValueHolder valueHolder = (ValueHolder) this.target;
                // Builds from the holder together with its own current value.
                return BuildersKt.build(valueHolder, valueHolder.value);
            case 1:
                return ShaderBrushSpan.a((ShaderBrushSpan) this.target);
            case 2:
                return SheetState.b((SheetState) this.target);
            case 3:
                return SliderState.a((SliderState) this.target);
            case 4:
                return SnapshotStateObserver.a((SnapshotStateObserver) this.target);
            case 5:
                return StyleOuterNode.c((StyleOuterNode) this.target);
            case 6:
                return TextAnnotatedStringNode.c((TextAnnotatedStringNode) this.target);
            case 7:
                return TextContextMenuToolbarHandlerNode.a((TextContextMenuToolbarHandlerNode) this.target);
            case 8:
                return TextFieldColors.a((TextFieldColors) this.target);
            case 9:
                return ((TextFieldDelegate.Companion) null).b((TextDelegate) this.target);
            case 10:
                return TextLayoutState.a((TextLayoutState) this.target);
            case 11:
                return TextLinkScope.j((IntRect) this.target);
            case 12:
                return TextStringSimpleNode.b((TextStringSimpleNode) this.target);
            case 13:
                // Packs the three parts into one value, each shifted by 32 bits.
                TripleWord tripleWord = (TripleWord) this.target;
                // Example: high 1, middle 2, low 3 gives (1 << 64) | (2 << 32) | 3. Middle and low
                // must be in 0..2^32−1, or their bits overlap the higher parts.
                return BigInteger.valueOf(tripleWord.high).shiftLeft(32).or(BigInteger.valueOf(tripleWord.middle)).shiftLeft(32).or(BigInteger.valueOf(tripleWord.low));
            default:
                result = WideNavigationRailStateImpl.a((WideNavigationRailStateImpl) this.target);
                return result;
        }
    }
}
