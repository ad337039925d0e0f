package app.core;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.style.StyleState;
import androidx.compose.foundation.style.StyleStateKey;
import androidx.compose.foundation.style.StyleStateKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextMotion;
import kotlin.jvm.functions.Function2;

/**
 * One saver per variant: each case casts both arguments to the types its target expects and
 * forwards them. The variant must match the values passed in, or the cast throws
 * ClassCastException.
 */
public final class SaverFactory implements Function2 {
    public final int variant;

    public SaverFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Renumbering a case changes which saver every instance created with that number runs.
        switch (this.variant) {
            case 0:
                return SaversKt.K((SaverScope) first, (Offset) second);
            case 1:
                return SaversKt.Q((SaverScope) first, (AnnotatedString.Range) second);
            case 2:
                return SaversKt.M((SaverScope) first, (LocaleList) second);
            case 3:
                return SaversKt.a0((SaverScope) first, (Locale) second);
            case 4:
                return SaversKt.t((SaverScope) first, (LinkAnnotation.Clickable) second);
            case 5:
                return SaversKt.l((SaverScope) first, (LineHeightStyle) second);
            case 6:
                return SaversKt.O((SaverScope) first, (LineHeightStyle.Alignment) second);
            case 7:
                return SaversKt.R((SaverScope) first, (LineHeightStyle.Trim) second);
            case 8:
                return SaversKt.V((SaverScope) first, (LineHeightStyle.Mode) second);
            case 9:
                return SaversKt.r((SaverScope) first, (VerbatimTtsAnnotation) second);
            case 10:
                return SaversKt.H((SaverScope) first, (UrlAnnotation) second);
            case 11:
                return SaversKt.e0((SaverScope) first, (ParagraphStyle) second);
            case 12:
                return SaversKt.j((SaverScope) first, (SpanStyle) second);
            // Cases 13 to 17 use the Android-specific saver set in Savers_androidKt.
            case 13:
                return Savers_androidKt.d((SaverScope) first, (PlatformParagraphStyle) second);
            case 14:
                return Savers_androidKt.i((SaverScope) first, (EmojiSupportMatch) second);
            case 15:
                return Savers_androidKt.g((SaverScope) first, (LineBreak) second);
            case 16:
                return Savers_androidKt.e((SaverScope) first, (TextMotion) second);
            case 17:
                return Savers_androidKt.c((SaverScope) first, (TextMotion.Linearity) second);
            case 18:
                return ScrollState.b((SaverScope) first, (ScrollState) second);
            case 19:
                return ((SearchBarState.Companion) null).a((SaverScope) first, (SearchBarState) second);
            case 20:
                return SelectionRegistrarImpl.d((SaverScope) first, (SelectionRegistrarImpl) second);
            case 21:
                return ((SheetState.Companion) null).c((SaverScope) first, (SheetState) second);
            case 22:
                return ((SliderState.Companion) null).b((SaverScope) first, (SliderState) second);
            // Cases 23 to 28 and the default take a StyleStateKey first, not a SaverScope; any
            // variant above 28 lands on f.
            case 23:
                return StyleStateKt.i((StyleStateKey) first, (StyleState) second);
            case 24:
                return StyleStateKt.g((StyleStateKey) first, (StyleState) second);
            case 25:
                return StyleStateKt.h((StyleStateKey) first, (StyleState) second);
            case 26:
                return StyleStateKt.c((StyleStateKey) first, (StyleState) second);
            case 27:
                return StyleStateKt.b((StyleStateKey) first, (StyleState) second);
            case 28:
                return StyleStateKt.d((StyleStateKey) first, (StyleState) second);
            default:
                return StyleStateKt.f((StyleStateKey) first, (StyleState) second);
        }
    }
}
