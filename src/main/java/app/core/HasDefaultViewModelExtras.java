package app.core;

public interface HasDefaultViewModelExtras {
    /**
     * Unless overridden, view models get empty creation extras; the factory has no default.
     */
    default CreationExtras getDefaultViewModelCreationExtras() {
        return EmptyCreationExtras.instance;
    }

    ViewModelFactory getDefaultViewModelProviderFactory();
}
