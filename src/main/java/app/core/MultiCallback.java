package app.core;

import android.view.View;

/**
 * Keyboard controller of a view before API 30 (InsetsControllerHolder); also the api of a PairKey, and the helper
 * of an emoji EditText whose target is its TypedHolder (kind 6).
 */
public class MultiCallback {
    public View view;
    public Object target;

    public MultiCallback() {
    }

    public MultiCallback(View view) {
        this.view = view;
    }
}
