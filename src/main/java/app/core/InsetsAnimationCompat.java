/*
 * Abstract insets animation: subclasses give its type mask, alpha, duration and interpolated
 * progress, and accept a fraction.
 */
package app.core;

import android.view.animation.Interpolator;

/** An insets animation as InsetsAnimationApi30 forwards it (WindowInsetsAnimationCompat.Impl). */
public abstract class InsetsAnimationCompat {
    /**
     * Stores nothing; subclasses keep these values themselves.
     */
    public InsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
    }

    public abstract float getAlpha();

    public abstract long getDurationMillis();

    public abstract float getInterpolatedFraction();

    public abstract int getTypeMask();

    public abstract void setFraction(float fraction);
}
