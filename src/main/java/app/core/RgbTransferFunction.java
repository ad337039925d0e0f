package app.core;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

/**
 * Applies one of two transfer functions of the captured colour space.
 */
public final class RgbTransferFunction implements DoubleFunction {
    public final int selector;
    public final Rgb colorSpace;

    public RgbTransferFunction(Rgb rgb, int n2) {
        this.selector = n2;
        this.colorSpace = rgb;
    }

    @Override
    public final double invoke(double d2) {
        // Selector 0 uses Rgb.a and every other selector uses Rgb.d.
        switch (this.selector) {
            default: {
                d2 = Rgb.d(this.colorSpace, d2);
                break;
            }
            case 0: {
                d2 = Rgb.a(this.colorSpace, d2);
            }
        }
        return d2;
    }
}
