package app.core;

/** One finding of a Detector: its key and what was found. */
public final class DetailEntry {
    public final String key;
    public final Object data;

    public DetailEntry(String key, Object data) {
        this.key = key;
        this.data = data;
    }
}
