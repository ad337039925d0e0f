package app.core;

import java.nio.charset.Charset;

/** The charset kotlin uses by default for text (UTF-8). */
public final class Encodings {
    public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;

    private Encodings() {
    }
}
