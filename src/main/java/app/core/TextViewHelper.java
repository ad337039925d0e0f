/*
 * Static wrappers over a TextView's text locale and its start, top, end and bottom compound
 * drawables.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewHelper {
    public static void setLocale(TextView textView, Locale locale) {
        textView.setTextLocale(locale);
    }

    public static Drawable[] getRelativeDrawables(TextView textView) {
        return textView.getCompoundDrawablesRelative();
    }

    /**
     * Start and end follow layout direction, so start lands on the right in right-to-left layouts.
     */
    public static void setRelativeDrawables(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
