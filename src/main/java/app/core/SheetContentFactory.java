package app.core;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument call that passes a sheet state and three animation specs on,
 * selected by {@link #kind}.
 *
 * <p>{@link #kind} {@code 0} calls into {@link BottomSheetScaffoldKt}; any other
 * value calls into {@link ModalBottomSheetKt}.
 */
public final class SheetContentFactory implements Function0 {

    /** Selects which call {@link #invoke()} makes. */
    public final int kind;
    public final SheetState sheetState;
    public final FiniteAnimationSpec enterSpec;
    public final FiniteAnimationSpec exitSpec;
    public final FiniteAnimationSpec dismissSpec;

    /**
     * Kind comes last in the constructor but is the first field set.
     */
    public SheetContentFactory(SheetState sheetState, FiniteAnimationSpec enterSpec, FiniteAnimationSpec exitSpec, FiniteAnimationSpec dismissSpec, int kind) {
        this.kind = kind;
        this.sheetState = sheetState;
        this.enterSpec = enterSpec;
        this.exitSpec = exitSpec;
        this.dismissSpec = dismissSpec;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 takes the scaffold path. Both calls get the four captured values in the same
        // order: state, enter, exit, dismiss.
        switch (this.kind) {
            case 0:
                return ComposeLambdaBodiesKt.sheetMotionSpecs(this.sheetState, this.enterSpec, this.exitSpec, this.dismissSpec);
            default:
                return ComposeLambdaBodiesKt.sheetMotionSpecs(this.sheetState, this.enterSpec, this.exitSpec, this.dismissSpec);
        }
    }
}
