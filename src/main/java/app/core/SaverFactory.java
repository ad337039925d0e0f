/*
 * A single Function2 stands in for many save callbacks, and the variant fixed at construction
 * chooses which one invoke runs. Variants 0 to 22 take a SaverScope and a value. Most hand both to
 * a Compose saver, either a public one from SaversKt or Savers_androidKt or a private one obtained
 * by name through ComposeLambdaBodiesKt.privateSaver. A few others read fields off the value
 * directly. The later variants ignore the first argument and answer a yes or no question about a
 * StyleState.
 */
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
import androidx.compose.ui.state.ToggleableState;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class SaverFactory implements Function2 {
    /**
     * Fixed per instance; each value passed in must match the type its case casts to, or invoke
     * throws ClassCastException.
     */
    public final int variant;

    public SaverFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // Each Compose saver's result is returned unchanged, so the caller stores exactly
                // what that saver produced.
                return SaversKt.getSaver(Offset.Companion).save((SaverScope) first, (Offset) second);
            case 1:
                // These savers are named by a string, so the compiler cannot check the name.
                return ComposeLambdaBodiesKt.privateSaver(SaversKt.class, "AnnotationRangeSaver").save((SaverScope) first, (AnnotatedString.Range) second);
            case 2:
                return SaversKt.getSaver(LocaleList.Companion).save((SaverScope) first, (LocaleList) second);
            case 3:
                return SaversKt.getSaver(Locale.Companion).save((SaverScope) first, (Locale) second);
            case 4:
                return ComposeLambdaBodiesKt.privateSaver(SaversKt.class, "ClickableSaver").save((SaverScope) first, (LinkAnnotation.Clickable) second);
            case 5:
                return SaversKt.getSaver(LineHeightStyle.Companion).save((SaverScope) first, (LineHeightStyle) second);
            case 6:
                return ComposeLambdaBodiesKt.privateSaver(SaversKt.class, "LineHeightStyleAlignmentSaver").save((SaverScope) first, (LineHeightStyle.Alignment) second);
            case 7:
                return ComposeLambdaBodiesKt.privateSaver(SaversKt.class, "LineHeightStyleTrimSaver").save((SaverScope) first, (LineHeightStyle.Trim) second);
            case 8:
                return ComposeLambdaBodiesKt.privateSaver(SaversKt.class, "LineHeightStyleModeSaver").save((SaverScope) first, (LineHeightStyle.Mode) second);
            case 9:
                // Cases 9 and 10 skip the scope and save the annotation as a plain string: the
                // verbatim text or the URL.
                return ((VerbatimTtsAnnotation) second).getVerbatim();
            case 10:
                return ((UrlAnnotation) second).getUrl();
            case 11:
                return SaversKt.getParagraphStyleSaver().save((SaverScope) first, (ParagraphStyle) second);
            case 12:
                return SaversKt.getSpanStyleSaver().save((SaverScope) first, (SpanStyle) second);
            case 13:
                return Savers_androidKt.getSaver(PlatformParagraphStyle.Companion).save((SaverScope) first, (PlatformParagraphStyle) second);
            case 14:
                return Savers_androidKt.getSaver(EmojiSupportMatch.Companion).save((SaverScope) first, (EmojiSupportMatch) second);
            case 15:
                return Savers_androidKt.getSaver(LineBreak.Companion).save((SaverScope) first, (LineBreak) second);
            case 16:
                return Savers_androidKt.getSaver(TextMotion.Companion).save((SaverScope) first, (TextMotion) second);
            case 17:
                return ComposeLambdaBodiesKt.privateSaver(Savers_androidKt.class, "TextMotionLinearitySaver").save((SaverScope) first, (TextMotion.Linearity) second);
            case 18:
                return ScrollState.Companion.getSaver().save((SaverScope) first, (ScrollState) second);
            case 19:
                // Only the progress is saved, wrapped in a one-element list; no other
                // SearchBarState field is kept.
                return CollectionsKt.listOf(((SearchBarState) second).getProgress());
            case 20:
                return SelectionRegistrarImpl.Companion.getSaver().save((SaverScope) first, (SelectionRegistrarImpl) second);
            case 21:
                // Saves the sheet's current value itself, not a list.
                return ((SheetState) second).getCurrentValue();
            case 22:
                // Saves value then steps, so a slider at 0.5 with 4 steps becomes [0.5, 4], and a
                // restore must read them in that order.
                return CollectionsKt.listOf(((SliderState) second).getValue(), ((SliderState) second).getSteps());
            // Cases 23 to 28 and the default take a StyleStateKey first, not a SaverScope; any
            // variant above 28 lands on the selected check.
            case 23:
                // Cases 23 to 25 each match one ToggleableState value: Indeterminate, On, Off.
                return ((StyleState) second).getTriStateToggle() == ToggleableState.Indeterminate;
            case 24:
                return ((StyleState) second).getTriStateToggle() == ToggleableState.On;
            case 25:
                return ((StyleState) second).getTriStateToggle() == ToggleableState.Off;
            case 26:
                return ((StyleState) second).isFocused();
            case 27:
                // Negated, so this case answers true for a disabled state.
                return !((StyleState) second).isEnabled();
            case 28:
                return ((StyleState) second).isHovered();
            default:
                // Negative variants land here as well.
                return ((StyleState) second).isSelected();
        }
    }
}
