package unnamed;

import android.app.Service;

/**
 * A service's component. The app keeps nothing per service, so it is the application's.
 */
public final class ServiceComponentManager implements ComponentManager {
    public final Service service;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        return ((ComponentManager) service.getApplication()).generatedComponent();
    }
}
