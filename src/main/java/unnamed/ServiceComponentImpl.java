package unnamed;

/**
 * A service's component: the application's singletons.
 */
public final class ServiceComponentImpl implements GeneratedServiceComponent {
    public final AppSingletons singletons;

    public ServiceComponentImpl(AppSingletons singletons) {
        this.singletons = singletons;
    }
}
