package app.core;

/** An item with a text, as ItemTextJoiner joins them. */
public final class TextItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
