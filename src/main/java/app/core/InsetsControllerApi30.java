package app.core;

import android.view.View;

/** Keyboard controller of a view from API 30 on (InsetsControllerHolder). */
public final class InsetsControllerApi30 extends MultiCallback {
    public InsetsControllerApi30(View view) {
        super(view);
    }
}
