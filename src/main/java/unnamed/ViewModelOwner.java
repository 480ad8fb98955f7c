package unnamed;

/**
 * Supplies a default factory and creation extras for view models created for this owner.
 */
public interface ViewModelOwner {
    ViewModelProviderFactory getDefaultViewModelProviderFactory();

    CreationExtras getDefaultViewModelCreationExtras();
}
