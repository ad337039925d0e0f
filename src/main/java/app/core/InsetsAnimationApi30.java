/*
 * Adapts a platform WindowInsetsAnimation to the InsetsAnimationCompat type by forwarding each
 * getter and setFraction to the wrapped object.
 */
package app.core;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationApi30 extends InsetsAnimationCompat {
    public final WindowInsetsAnimation animation;

    public InsetsAnimationApi30(WindowInsetsAnimation animation) {
        // The values passed to super are not what these overrides report; each one reads from
        // animation.
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final float getAlpha() {
        return this.animation.getAlpha();
    }

    @Override
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedFraction() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getTypeMask() {
        return this.animation.getTypeMask();
    }

    @Override
    public final void setFraction(float fraction) {
        this.animation.setFraction(fraction);
    }
}
