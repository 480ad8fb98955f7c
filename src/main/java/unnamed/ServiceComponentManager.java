package unnamed;

import android.app.Service;

/**
 * Makes a service's component on first use: the application's singletons, which the service's
 * fields are filled from.
 */
public final class ServiceComponentManager implements ComponentManager {
    public final Service service;
    public Object component;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            AppSingletons singletons = (AppSingletons) ((ComponentManager) service.getApplication()).generatedComponent();
            component = new ServiceComponentImpl(singletons);
        }
        return component;
    }
}
