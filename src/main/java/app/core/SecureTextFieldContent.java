package app.core;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.KeyboardActionHandler;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SecureTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds every argument of a secure text field call so invoke can replay it with a Composer and
 * changed mask; variant 0 goes to b, any other value to a.
 */
public final class SecureTextFieldContent implements Function2 {
    public final int variant;
    public final TextFieldState urlLength;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final TextFieldLabelPosition labelPosition;
    public final Function3 isScriptInjectedText;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final Function2 placeholder;
    public final boolean singleLine;
    public final InputTransformation leadingContent;
    public final int maskMode;
    public final char isTextFieldScrollable;
    public final KeyboardOptions externalKeyEventCallback;
    public final KeyboardActionHandler bottomContent;
    public final Function2 textCursorHandle;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues padding;
    public final MutableInteractionSource interactionSource;
    public final int flags1;
    public final int flags2;
    public final int flags3;
    public final int flags4;

    /**
     * variant is the last parameter but assigned first. Argument order must match what invoke
     * passes on: the icon, prefix, suffix, supporting text and placeholder slots share a type, as
     * do the four flags, so a swap still compiles.
     */
    public SecureTextFieldContent(TextFieldState urlLength, Modifier modifier, boolean enabled, TextStyle textStyle, TextFieldLabelPosition labelPosition, Function3 isScriptInjectedText, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, Function2 placeholder, boolean singleLine, InputTransformation leadingContent, int maskMode, char isTextFieldScrollable, KeyboardOptions externalKeyEventCallback, KeyboardActionHandler bottomContent, Function2 textCursorHandle, Shape shape, TextFieldColors colors, PaddingValues padding, MutableInteractionSource interactionSource, int flags1, int flags2, int flags3, int flags4, int variant) {
        this.variant = variant;
        this.urlLength = urlLength;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelPosition = labelPosition;
        this.isScriptInjectedText = isScriptInjectedText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.leadingContent = leadingContent;
        this.maskMode = maskMode;
        this.isTextFieldScrollable = isTextFieldScrollable;
        this.externalKeyEventCallback = externalKeyEventCallback;
        this.bottomContent = bottomContent;
        this.textCursorHandle = textCursorHandle;
        this.shape = shape;
        this.colors = colors;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
        this.flags4 = flags4;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) changed).intValue();
                // Both branches pass identical arguments and differ only in target; flags1 to
                // flags4 go after the fields and before the composer.
                return ComposeLambdaBodiesKt.SecureTextFieldRestart(this.urlLength, this.modifier, this.enabled, this.textStyle,
                        this.labelPosition, this.isScriptInjectedText,
                        this.leadingIcon, this.trailingIcon,
                        this.prefix, this.suffix,
                        this.supportingText, this.placeholder,
                        this.singleLine, this.leadingContent,
                        this.maskMode, this.isTextFieldScrollable,
                        this.externalKeyEventCallback, this.bottomContent,
                        this.textCursorHandle, this.shape,
                        this.colors, this.padding,
                        this.interactionSource,
                        false, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1), RecomposeScopeImplKt.updateChangedFlags(this.flags2), RecomposeScopeImplKt.updateChangedFlags(this.flags3)
                );
            }

            default: {
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Integer) changed).intValue();
                return ComposeLambdaBodiesKt.SecureTextFieldRestart(this.urlLength, this.modifier, this.enabled, this.textStyle,
                        this.labelPosition, this.isScriptInjectedText,
                        this.leadingIcon, this.trailingIcon,
                        this.prefix, this.suffix,
                        this.supportingText, this.placeholder,
                        this.singleLine, this.leadingContent,
                        this.maskMode, this.isTextFieldScrollable,
                        this.externalKeyEventCallback, this.bottomContent,
                        this.textCursorHandle, this.shape,
                        this.colors, this.padding,
                        this.interactionSource,
                        true, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1), RecomposeScopeImplKt.updateChangedFlags(this.flags2), RecomposeScopeImplKt.updateChangedFlags(this.flags3)
                );
            }
        }
    }
}
