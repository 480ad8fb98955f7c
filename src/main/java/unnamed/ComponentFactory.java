package unnamed;

import android.app.Application;

/**
 * Makes the application's component, AppSingletons, for the application's ComponentManager2.
 */
public final class ComponentFactory {
    public final Application application;

    public ComponentFactory(Application application) {
        this.application = application;
    }

    public Object get() {
        return new AppSingletons(application);
    }
}
