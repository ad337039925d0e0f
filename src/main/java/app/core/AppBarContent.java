package app.core;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds app bar arguments so invoke can replay them with a Composer and changed mask; variant
 * picks which BottomAppBar overload receives them.
 */
public final class AppBarContent implements Function2 {
    public final int variant;
    public final Object content;
    public final Function3 rowContent;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final PaddingValues contentPadding;
    public final WindowInsets windowInsets;
    public final int $$changed;
    public final int $$default;

    /**
     * Variant 0: content holds the floating action button slot.
     */
    public AppBarContent(Function3 rowContent, Modifier modifier, Function2 content, long containerColor, long contentColor, float tonalElevation, PaddingValues contentPadding, WindowInsets windowInsets, int changed, int defaults) {
        this.variant = 0;
        this.rowContent = rowContent;
        this.modifier = modifier;
        this.content = content;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.contentPadding = contentPadding;
        this.windowInsets = windowInsets;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * Variant 1 stores the scroll behavior in content, so here content must be cast back to
     * BottomAppBarScrollBehavior, not Function2.
     */
    public AppBarContent(Modifier modifier, long containerColor, long contentColor, float tonalElevation, PaddingValues contentPadding, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior, Function3 rowContent, int changed, int defaults) {
        this.variant = 1;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.contentPadding = contentPadding;
        this.windowInsets = windowInsets;
        this.content = scrollBehavior;
        this.rowContent = rowContent;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Other variants take the scroll behavior overload; changed must be an Integer or the unboxing
        // throws.
        switch (this.variant) {
            case 0:
                return ComposeLambdaBodiesKt.BottomAppBarRestart(this.rowContent, this.modifier, (Function2) this.content, this.containerColor, this.contentColor, this.tonalElevation, this.contentPadding, this.windowInsets, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
            default:
                return ComposeLambdaBodiesKt.BottomAppBarRestart(this.modifier, this.containerColor, this.contentColor, this.tonalElevation, this.contentPadding, this.windowInsets, (BottomAppBarScrollBehavior) this.content, this.rowContent, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        }
    }
}
