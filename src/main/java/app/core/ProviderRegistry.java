/*
 * Builds a fixed list of three OpenAI-type providers, each with an id, a display name, a base URL
 * and a model list. The list is built once, during class initialization, and exposed through
 * PROVIDERS. Any exception thrown while reading a ProviderBaseUrls value surfaces as a class
 * initialization error on first use.
 */
package app.core;

import com.obnotra.ai.provider.Provider;
import com.obnotra.ai.provider.ProviderModel;
import com.obnotra.ai.provider.ProviderType;

import java.util.List;

/**
 * Built-in AI {@link Provider} definitions with their models, created once.
 */
public abstract class ProviderRegistry {

    /** All built-in AI providers. */
    public static final List<Provider> PROVIDERS;

    static {
        // Entries keep this order in PROVIDERS. Each base URL is read once, when this class
        // is initialized.
        Provider[] providers = new Provider[]{
                new Provider(
                        "opencode",
                        "OpenCode",
                        ProviderType.OPENAI,
                        ProviderBaseUrls.openCode.getValue(),
                        null,
                        ArrayUtils.listOf(new ProviderModel[]{
                                new ProviderModel("deepseek-v4-flash-free", false),
                                new ProviderModel("mimo-v2.5-free", true),
                        }),
                        true,
                        144),
                new Provider(
                        "agnes",
                        "Agnes AI",
                        ProviderType.OPENAI,
                        ProviderBaseUrls.agnes.getValue(),
                        null,
                        ArrayUtils.listOfOne(new ProviderModel("agnes-2.0-flash", true)),
                        true,
                        144),
                new Provider(
                        "deepseek",
                        "DeepSeek",
                        ProviderType.OPENAI,
                        ProviderBaseUrls.deepSeek.getValue(),
                        null,
                        ArrayUtils.listOf(new ProviderModel[]{
                                new ProviderModel("deepseek-v4-flash", false),
                                new ProviderModel("deepseek-v4-pro", false),
                        }),
                        true,
                        144)
        };
        // The first and third providers get two-model lists and the second a single-model list
        // from listOfOne. Every provider passes null as its fifth argument and the same trailing
        // true and 144.
        PROVIDERS = ArrayUtils.listOf(providers);
    }
}
