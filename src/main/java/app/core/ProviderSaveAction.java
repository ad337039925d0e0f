/*
 * Turns the current form values held in the MutableState fields into an updated copy of the
 * provider and passes that copy to onSave. The states are read when invoke runs, not at
 * construction, so each call sees the latest entries. invoke itself returns only Unit.
 */
package app.core;

import androidx.compose.runtime.MutableState;

import com.obnotra.ai.provider.Provider;
import com.obnotra.ai.provider.ProviderModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ProviderSaveAction implements Function0 {
    public final Provider provider;
    public final MutableState<Boolean> supportsVisionState;
    public final MutableState<String> keyState;
    public final MutableState<String> modelIdState;
    public final Function1 onSave;
    public final MutableState<String> baseUrlState;
    public final MutableState<String> nameState;

    public ProviderSaveAction(Provider provider, Function1 onSave, MutableState<String> modelIdState, MutableState<Boolean> supportsVisionState, MutableState<String> nameState, MutableState<String> baseUrlState, MutableState<String> keyState) {
        this.provider = provider;
        this.onSave = onSave;
        this.modelIdState = modelIdState;
        this.supportsVisionState = supportsVisionState;
        this.nameState = nameState;
        this.baseUrlState = baseUrlState;
        this.keyState = keyState;
    }

    @Override
    public final Object invoke() {
        // Builtin providers keep their own models, name and base URL, and only the key comes from
        // the form. Other providers get a single model built from a trimmed field plus the vision
        // flag.
        List<ProviderModel> models = this.provider.isBuiltin() ? this.provider.getModels() : CollectionsKt.listOf(new ProviderModel(StringsKt.trim(this.modelIdState.getValue()).toString(), this.supportsVisionState.getValue()));
        String name = this.provider.isBuiltin() ? this.provider.getName() : StringsKt.trim(this.nameState.getValue()).toString();
        // Trims spaces, then strips every trailing slash, so " host/v1// " becomes "host/v1".
        String baseUrl = this.provider.isBuiltin() ? this.provider.getBaseUrl() : StringsKt.trimEnd(StringsKt.trim(this.baseUrlState.getValue()).toString(), '/');
        // The key is trimmed for every provider, builtin or not, so surrounding spaces never reach
        // the saved copy.
        String apiKey = StringsKt.trim(this.keyState.getValue()).toString();
        // Provider.copy receives the original provider plus the new name, base URL, key and
        // models, along with false and 197 as given. The result, not this.provider, is what goes
        // to onSave.
        Provider provider = Provider.copy(this.provider, name, baseUrl, apiKey, models, false, 197);
        this.onSave.invoke(provider);
        return Unit.INSTANCE;
    }
}
