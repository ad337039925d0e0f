package app.core;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Holds app bar arguments so invoke can replay them with a Composer and changed mask; variant
 * picks which AppBarKt entry point receives them.
 */
public final class AppBarContent implements Function2 {
    public final int variant;
    public final Object content;
    public final Function3 broadcastInfo;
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
    public AppBarContent(Function3 broadcastInfo, Modifier modifier, Function2 content, long localeList, long localeString, float timestamp, PaddingValues isScriptInjectedText, WindowInsets urlLength, int encodedUrl, int contentReference) {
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
     * BottomAppBarScrollBehavior, not Function2.
     */
    public AppBarContent(Modifier modifier, long localeList, long localeString, float timestamp, PaddingValues isScriptInjectedText, WindowInsets urlLength, BottomAppBarScrollBehavior scrollBehavior, Function3 broadcastInfo, int encodedUrl, int contentReference) {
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
                return ComposeLambdaBodiesKt.BottomAppBarRestart(this.broadcastInfo, this.modifier, (Function2) this.content, this.localeList, this.localeString, this.timestamp, this.isScriptInjectedText, this.urlLength, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.encodedUrl | 1));
            default:
                Modifier modifier = this.modifier;
                long j = this.localeList;
                long j2 = this.localeString;
                float f = this.timestamp;
                PaddingValues paddingValues = this.isScriptInjectedText;
                WindowInsets windowInsets = this.urlLength;
                BottomAppBarScrollBehavior bottomAppBarScrollBehavior = (BottomAppBarScrollBehavior) this.content;
                return ComposeLambdaBodiesKt.BottomAppBarRestart(modifier, j, j2, f, paddingValues, windowInsets, bottomAppBarScrollBehavior, this.broadcastInfo, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.encodedUrl | 1));
        }
    }
}
