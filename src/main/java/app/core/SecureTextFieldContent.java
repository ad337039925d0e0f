/*
 * Captures every argument of one secure text field call so invoke can run it again later, given
 * only a Composer. The constructor copies its 28 parameters into final fields, and nothing changes
 * afterwards. invoke passes the fields in the same order to
 * ComposeLambdaBodiesKt.SecureTextFieldRestart, along with a boolean chosen by variant, the given
 * Composer and three masks rebuilt from the stored flags. Every invoke therefore repeats the call
 * with the same stored arguments.
 */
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
 * changed mask; variant 0 draws the filled field, any other value the outlined one.
 */
public final class SecureTextFieldContent implements Function2 {
    /**
     * Only 0 versus any other value matters; invoke reads nothing else from it.
     */
    public final int variant;
    public final TextFieldState state;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final TextFieldLabelPosition labelPosition;
    /**
     * label is a three-argument lambda, while the six slots below it take two.
     */
    public final Function3 label;
    /**
     * These six slots share the type Function2, so swapping two of them in the constructor call
     * still compiles.
     */
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 prefix;
    public final Function2 suffix;
    public final Function2 supportingText;
    public final boolean isError;
    public final InputTransformation inputTransformation;
    /**
     * Stored as a raw int and handed to the restart call unchanged, together with the character
     * that hides typed text.
     */
    public final int textObfuscationMode;
    public final char textObfuscationCharacter;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActionHandler onKeyboardAction;
    public final Function2 onTextLayout;
    public final Shape shape;
    public final TextFieldColors colors;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    /**
     * Change masks captured at the call site; invoke forwards flags1 with bit 0 set, and flags2
     * and flags3 as stored, each through updateChangedFlags.
     */
    public final int flags1;
    public final int flags2;
    public final int flags3;
    public final int flags4;

    /**
     * variant comes last in the parameter list though it is assigned first, and the four int masks
     * sit just before it, so an argument shifted by one still type-checks.
     */
    public SecureTextFieldContent(TextFieldState state, Modifier modifier, boolean enabled, TextStyle textStyle, TextFieldLabelPosition labelPosition, Function3 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix, Function2 supportingText, boolean isError, InputTransformation inputTransformation, int textObfuscationMode, char textObfuscationCharacter, KeyboardOptions keyboardOptions, KeyboardActionHandler onKeyboardAction, Function2 onTextLayout, Shape shape, TextFieldColors colors, PaddingValues contentPadding, MutableInteractionSource interactionSource, int flags1, int flags2, int flags3, int flags4, int variant) {
        this.variant = variant;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.labelPosition = labelPosition;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.supportingText = supportingText;
        this.isError = isError;
        this.inputTransformation = inputTransformation;
        this.textObfuscationMode = textObfuscationMode;
        this.textObfuscationCharacter = textObfuscationCharacter;
        this.keyboardOptions = keyboardOptions;
        this.onKeyboardAction = onKeyboardAction;
        this.onTextLayout = onTextLayout;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
        this.flags4 = flags4;
    }

    /**
     * The second argument is ignored because the masks come only from stored fields; the first
     * argument must be a Composer or the cast throws.
     */
    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // flags1 gets bit 0 set first, so a stored 0x10 is passed as
                // updateChangedFlags(0x11); flags2 and flags3 are not ORed.
                return ComposeLambdaBodiesKt.SecureTextFieldRestart(this.state, this.modifier, this.enabled, this.textStyle,
                        this.labelPosition, this.label,
                        this.placeholder, this.leadingIcon,
                        this.trailingIcon, this.prefix,
                        this.suffix, this.supportingText,
                        this.isError, this.inputTransformation,
                        this.textObfuscationMode, this.textObfuscationCharacter,
                        this.keyboardOptions, this.onKeyboardAction,
                        this.onTextLayout, this.shape,
                        this.colors, this.contentPadding,
                        this.interactionSource,
                        false, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1), RecomposeScopeImplKt.updateChangedFlags(this.flags2), RecomposeScopeImplKt.updateChangedFlags(this.flags3)
                );
            }

            // Same call as case 0, except the boolean just before the Composer is true.
            default: {
                Composer composer2 = (Composer) obj;
                return ComposeLambdaBodiesKt.SecureTextFieldRestart(this.state, this.modifier, this.enabled, this.textStyle,
                        this.labelPosition, this.label,
                        this.placeholder, this.leadingIcon,
                        this.trailingIcon, this.prefix,
                        this.suffix, this.supportingText,
                        this.isError, this.inputTransformation,
                        this.textObfuscationMode, this.textObfuscationCharacter,
                        this.keyboardOptions, this.onKeyboardAction,
                        this.onTextLayout, this.shape,
                        this.colors, this.contentPadding,
                        this.interactionSource,
                        true, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1), RecomposeScopeImplKt.updateChangedFlags(this.flags2), RecomposeScopeImplKt.updateChangedFlags(this.flags3)
                );
            }
        }
    }
}
