/*
 * Extends LinearLayout.LayoutParams with four flags and two counts. All three constructors only
 * delegate to the base class, so the extra fields start as false or zero until a caller sets them.
 */
package app.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams
extends LinearLayout.LayoutParams {
    public boolean dimmed;
    public int gravityIndex;
    public int spanCount;
    public boolean autoAdjust;
    public boolean expanded;
    public boolean pinned;

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
