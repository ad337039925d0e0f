/*
 * Captures one subject and two booleans and, by kind, builds either selection handle semantics or
 * swipe-to-dismiss anchors. The subject's type depends on kind: an OffsetProvider for kind 0 and
 * an IntSize otherwise.
 */
package app.core;

import androidx.compose.foundation.gestures.DraggableAnchorsConfig;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.IntSize;
import kotlin.jvm.functions.Function1;

public final class SelectionOrDismissLambda implements Function1 {
    public final Object subject;
    public final boolean enabledFirst;
    public final boolean enabledSecond;
    public final int kind;

    public SelectionOrDismissLambda(Object object, boolean bl, boolean bl2, int n2) {
        this.kind = n2;
        this.subject = object;
        this.enabledFirst = bl;
        this.enabledSecond = bl2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            // Every kind except 0 returns here, so a subject that is not an IntSize throws
            // ClassCastException.
            default: {
                object = (DraggableAnchorsConfig)object;
                return ComposeLambdaBodiesKt.swipeToDismissAnchors((IntSize)this.subject, this.enabledFirst, this.enabledSecond, (DraggableAnchorsConfig)object);
            }
            case 0: 
        }
        // Kind 0 reaches this line because its empty case leaves the switch; both booleans go on
        // in captured order.
        object = (SemanticsPropertyReceiver)object;
        return ComposeLambdaBodiesKt.selectionHandleSemantics((OffsetProvider)this.subject, this.enabledFirst, this.enabledSecond, (SemanticsPropertyReceiver)object);
    }
}
