/*
 * Wraps one TopAppBarState as a one-argument function whose body the selector picks. Selector 0
 * derives the height offset limit from an IntSize, and every other selector runs one settle step
 * on an AnimationScope.
 */
package app.core;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.unit.IntSize;
import kotlin.jvm.functions.Function1;

public final class AppBarLambda implements Function1 {
    public final TopAppBarState state;
    public final int selector;

    public AppBarLambda(TopAppBarState topAppBarState, int selector) {
        this.selector = selector;
        this.state = topAppBarState;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.selector) {
            default: {
                return ComposeLambdaBodiesKt.appBarSettleStep(this.state, (AnimationScope)object);
            }
            case 0: 
        }
        // Only selector 0 reaches this line, since its empty case falls out of the switch.
        return ComposeLambdaBodiesKt.appBarHeightOffsetLimit(this.state, (IntSize)object);
    }
}
