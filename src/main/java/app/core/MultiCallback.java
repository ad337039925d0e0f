package app.core;

import android.view.View;

/** Keyboard controller of a view before API 30 (InsetsControllerHolder); also the api of a PairKey. */
public class MultiCallback {
    public View view;

    public MultiCallback(View view) {
        this.view = view;
    }
}
