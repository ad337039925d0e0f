/*
 * Immutable value for one radial gradient stop: an elliptical center and radii, a packed color
 * long and an alpha. equals, hashCode and toString all use the same six fields, so stops compare
 * by value.
 */
package app.core;

import androidx.compose.ui.graphics.Color;

public final class RadialGradientStop {
    public final float centerX;
    public final float centerY;
    public final float radiusX;
    public final float radiusY;
    public final long color;
    public final float alpha;

    public RadialGradientStop(float centerX, float centerY, float radiusX, float radiusY, long color, float alpha) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.color = color;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadialGradientStop)) {
            return false;
        }
        RadialGradientStop radialStop = (RadialGradientStop) obj;
        // Float.compare rather than == makes two NaN fields count as equal and keeps 0.0f apart
        // from -0.0f, matching Float.hashCode.
        if (Float.compare(this.centerX, radialStop.centerX) != 0 || Float.compare(this.centerY, radialStop.centerY) != 0 || Float.compare(this.radiusX, radialStop.radiusX) != 0 || Float.compare(this.radiusY, radialStop.radiusY) != 0 || this.color != radialStop.color || Float.compare(this.alpha, radialStop.alpha) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds centerX, centerY, radiusX, radiusY and color in that order with multiplier 31,
        // then adds the hash of alpha, so equal stops always hash alike.
        return Float.hashCode(this.alpha) + CountdownFormatter.mixLong(ComposeNodeHelper.mixFloat(this.radiusY, ComposeNodeHelper.mixFloat(this.radiusX, ComposeNodeHelper.mixFloat(this.centerY, Float.hashCode(this.centerX) * 31, 31), 31), 31), 31, this.color);
    }

    @Override
    public final String toString() {
        return "RadialStop(cx=" + this.centerX + ", cy=" + this.centerY + ", radiusX=" + this.radiusX + ", radiusY=" + this.radiusY + ", color=" + ComposeColors.text(this.color) + ", alpha=" + this.alpha + ")";
    }
}
