package app.core;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * Holds app bar arguments so invoke can replay them with a Composer and changed mask; variant
 * picks which AppBarKt entry point receives them.
 */
public final class AppBarContent implements HttpRequestFunction {
    public final int variant;
    public final Object content;
    public final JsonReadFunction broadcastInfo;
    public final Modifier modifier;
    public final long localeList;
    public final long localeString;
    public final float timestamp;
    public final PaddingValues isScriptInjectedText;
    public final WindowInsets urlLength;
    public final int encodedUrl;
    public final int contentReference;

    /**
     * Variant 0: content holds the composable slot forwarded to F.
     */
    public AppBarContent(JsonReadFunction broadcastInfo, Modifier modifier, HttpRequestFunction content, long localeList, long localeString, float timestamp, PaddingValues isScriptInjectedText, WindowInsets urlLength, int encodedUrl, int contentReference) {
        this.variant = 0;
        this.broadcastInfo = broadcastInfo;
        this.modifier = modifier;
        this.content = content;
        this.localeList = localeList;
        this.localeString = localeString;
        this.timestamp = timestamp;
        this.isScriptInjectedText = isScriptInjectedText;
        this.urlLength = urlLength;
        this.encodedUrl = encodedUrl;
        this.contentReference = contentReference;
    }

    /**
     * Variant 1 stores the scroll behavior in content, so here content must be cast back to
     * BottomAppBarScrollBehavior, not HttpRequestFunction.
     */
    public AppBarContent(Modifier modifier, long localeList, long localeString, float timestamp, PaddingValues isScriptInjectedText, WindowInsets urlLength, BottomAppBarScrollBehavior scrollBehavior, JsonReadFunction broadcastInfo, int encodedUrl, int contentReference) {
        this.variant = 1;
        this.modifier = modifier;
        this.localeList = localeList;
        this.localeString = localeString;
        this.timestamp = timestamp;
        this.isScriptInjectedText = isScriptInjectedText;
        this.urlLength = urlLength;
        this.content = scrollBehavior;
        this.broadcastInfo = broadcastInfo;
        this.encodedUrl = encodedUrl;
        this.contentReference = contentReference;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Every variant other than 0 takes the G path; changed must be an Integer or the unboxing
        // throws.
        switch (this.variant) {
            case 0:
                return AppBarKt.F(this.broadcastInfo, this.modifier, (HttpRequestFunction) this.content, this.localeList, this.localeString, this.timestamp, this.isScriptInjectedText, this.urlLength, this.encodedUrl, this.contentReference, (Composer) composer, ((Integer) changed).intValue());
            default:
                Modifier modifier = this.modifier;
                long j = this.localeList;
                long j2 = this.localeString;
                float f = this.timestamp;
                PaddingValues paddingValues = this.isScriptInjectedText;
                WindowInsets windowInsets = this.urlLength;
                BottomAppBarScrollBehavior bottomAppBarScrollBehavior = (BottomAppBarScrollBehavior) this.content;
                return AppBarKt.G(modifier, j, j2, f, paddingValues, windowInsets, bottomAppBarScrollBehavior, this.broadcastInfo, this.encodedUrl, this.contentReference, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
