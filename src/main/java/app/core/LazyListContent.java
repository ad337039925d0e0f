/*
 * Captures every argument of a LazyColumn or LazyRow call and replays it when invoked as a
 * two-argument composable body with a composer. The constructor stores the arrangement and
 * alignment untyped, and invoke casts them to the column types for kind 0 and to the row types
 * otherwise. Unlike the lazy branches of ComposeSlot, userScrollEnabled and overscrollEffect come
 * from fields here, and secondFlag is passed unchanged.
 */
package app.core;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Composable call into {@link LazyDslKt} with captured lazy-list arguments,
 * discriminated by {@link #kind}.
 */
public final class LazyListContent implements Function2 {

    /** {@code 0} uses a vertical arrangement and horizontal alignment; any other value the reverse. */
    public final int kind;

    public final Modifier modifier;
    public final LazyListState listState;
    public final PaddingValues contentPadding;
    public final boolean reverseLayout;
    /**
     * Despite their names, these two fields hold the horizontal arrangement and the vertical
     * alignment when kind is non-zero.
     */
    public final Object verticalArrangement;
    public final Object horizontalAlignment;
    public final FlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final Function1 content;
    /**
     * firstFlag is sent as updateChangedFlags(firstFlag | 1), so its lowest bit is set first: a
     * stored 0 becomes 1. secondFlag goes on exactly as stored.
     */
    public final int firstFlag;
    public final int secondFlag;

    /**
     * The arrangement and alignment are stored untyped, because their types depend on kind.
     */
    public LazyListContent(Modifier modifier, LazyListState listState, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1 content, int firstFlag, int secondFlag, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.listState = listState;
        this.contentPadding = contentPadding;
        this.reverseLayout = reverseLayout;
        this.verticalArrangement = arrangement;
        this.horizontalAlignment = alignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    /**
     * first must be the Composer, and second must be an Integer because both branches cast it. The
     * flags actually passed come from the captured fields, and Unit.INSTANCE is returned after the
     * list call.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                Arrangement.Vertical columnArrangement = (Arrangement.Vertical) this.verticalArrangement;
                Alignment.Horizontal columnAlignment = (Alignment.Horizontal) this.horizontalAlignment;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                LazyDslKt.LazyColumn(this.modifier, this.listState, this.contentPadding, this.reverseLayout, columnArrangement, columnAlignment, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
            default:
                // The row branch reuses the column fields, casting verticalArrangement to
                // Arrangement.Horizontal and horizontalAlignment to Alignment.Vertical. All other
                // arguments keep the column order.
                Arrangement.Horizontal rowArrangement = (Arrangement.Horizontal) this.verticalArrangement;
                Alignment.Vertical rowAlignment = (Alignment.Vertical) this.horizontalAlignment;
                Composer rowComposer = (Composer) first;
                int rowChanged = (Integer) second;
                LazyDslKt.LazyRow(this.modifier, this.listState, this.contentPadding, this.reverseLayout, rowArrangement, rowAlignment, this.flingBehavior, this.userScrollEnabled, this.overscrollEffect, this.content, rowComposer, RecomposeScopeImplKt.updateChangedFlags(this.firstFlag | 1), this.secondFlag);
                return Unit.INSTANCE;
        }
    }
}
