/*
 * ViewModel defaults contract: implementors must supply a provider factory, and unless overridden,
 * the creation extras are CreationExtras.Empty.
 */
package app.core;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public interface HasDefaultViewModelExtras {
    default CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
