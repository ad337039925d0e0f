/*
 * Exposes one transfer function of a captured Rgb color space as a DoubleFunction, so the same
 * class serves both directions depending on the selector.
 */
package app.core;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class RgbTransferFunction implements DoubleFunction {
    public final int selector;
    public final Rgb colorSpace;

    public RgbTransferFunction(Rgb rgb, int n2) {
        this.selector = n2;
        this.colorSpace = rgb;
    }

    @Override
    public final double invoke(double d2) {
        // Selector 0 uses the clamped oetf and every other selector the clamped eotf.
        switch (this.selector) {
            default: {
                d2 = this.colorSpace.getEotfFunc$ui_graphics().invoke(d2);
                break;
            }
            case 0: {
                // The last case needs no break; the converted value falls through to the return.
                d2 = this.colorSpace.getOetfFunc$ui_graphics().invoke(d2);
            }
        }
        return d2;
    }
}
