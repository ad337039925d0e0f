package app.core;

/** Base of the text holders TextValue, NameHolder and ItemTextJoiner; each supplies one of these. */
public abstract class KeyBase {
    public String getText() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String text() {
        return null;
    }
}
