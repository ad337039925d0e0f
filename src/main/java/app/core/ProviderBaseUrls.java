package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Base URLs of the built-in providers, read once on first use. Each comes from the system property
 * obnotra.baseUrl.&lt;id&gt;, else from the local OpenAI-compatible server on this machine.
 */
public final class ProviderBaseUrls {
    public static final Lazy<String> openCode = baseUrl("opencode");
    public static final Lazy<String> agnes = baseUrl("agnes");
    public static final Lazy<String> deepSeek = baseUrl("deepseek");

    private ProviderBaseUrls() {
    }

    private static Lazy<String> baseUrl(String id) {
        return LazyKt.lazy(() -> System.getProperty("obnotra.baseUrl." + id, "http://localhost:8080/" + id + "/v1"));
    }
}
