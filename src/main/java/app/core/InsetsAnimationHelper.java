/*
 * Picks a DensityCompatHelper by the running SDK level when constructed and keeps it in mode.
 */
package app.core;

import android.os.Build;

import kotlin.collections.CollectionsKt;

public final class InsetsAnimationHelper implements InsetsCompatFactory {
    /**
     * Final, so the helper the constructor chooses stays fixed for the life of this object.
     */
    public final DensityCompatHelper mode;

    public InsetsAnimationHelper() {
        int sdkInt = Build.VERSION.SDK_INT;
        DensityCompatHelper selected;
        // API 34 and up use DensityCompatHelperApi34Impl; older releases use WindowBoundsProvider.typeThree.
        if (sdkInt >= 34) {
            selected = DensityCompatHelperApi34Impl.INSTANCE;
        } else {
            selected = WindowBoundsProvider.typeThree;
        }

        this.mode = selected;
        CollectionsKt.arrayListOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
