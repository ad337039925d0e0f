/*
 * Carries a fixed string and returns it as the text of a KeyBase.
 */
package app.core;

public final class TextValue
extends KeyBase {
    public final String text;

    public TextValue(String string) {
        this.text = string;
    }

    @Override
    public final String getText() {
        return this.text;
    }
}
