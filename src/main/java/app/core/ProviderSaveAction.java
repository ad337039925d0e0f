package app.core;

import androidx.compose.runtime.MutableState;

import com.obnotra.ai.provider.Provider;
import com.obnotra.ai.provider.ProviderModel;

import java.util.List;

/**
 * Builds the edited Provider from the form state and hands it to onSave.
 */
public final class ProviderSaveAction implements Function0 {
    public final Provider $provider;
    public final MutableState<Boolean> $enabledState;
    public final MutableState<String> $keyState;
    public final MutableState<String> $nameState;
    public final FlowCollector2 $onSave;
    public final MutableState<String> $pathState;
    public final MutableState<String> $urlState;

    public ProviderSaveAction(Provider provider, FlowCollector2 onSave, MutableState<String> nameState, MutableState<Boolean> enabledState, MutableState<String> urlState, MutableState<String> pathState, MutableState<String> keyState) {
        this.$provider = provider;
        this.$onSave = onSave;
        this.$nameState = nameState;
        this.$enabledState = enabledState;
        this.$urlState = urlState;
        this.$pathState = pathState;
        this.$keyState = keyState;
    }

    @Override
    public final Object invoke() {
        // Builtin providers keep their own models, name and base URL, and only the key comes from
        // the form. Other providers get a single model built from a trimmed field plus the enabled
        // flag.
        List<ProviderModel> models = this.$provider.isBuiltin() ? this.$provider.getModels() : ArrayUtils.listOf(new ProviderModel(TextUtils.trim((String) this.$nameState.getValue()).toString(), ((Boolean) this.$enabledState.getValue()).booleanValue()));
        String name = this.$provider.isBuiltin() ? this.$provider.getName() : TextUtils.trim((String) this.$urlState.getValue()).toString();
        // The base URL goes through trimEnd with '/' so that the stored value carries no trailing
        // slash.
        String baseUrl = this.$provider.isBuiltin() ? this.$provider.getBaseUrl() : TextUtils.trimEnd(TextUtils.trim((String) this.$pathState.getValue()).toString(), '/');
        // The key is trimmed for every provider, builtin or not.
        String apiKey = TextUtils.trim((String) this.$keyState.getValue()).toString();
        Provider provider = Provider.copy$default(this.$provider, name, baseUrl, apiKey, models, false, 197);
        this.$onSave.invoke(provider);
        return Unit.INSTANCE;
    }
}
