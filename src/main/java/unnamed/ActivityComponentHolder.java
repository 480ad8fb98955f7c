package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Kind 0 builds the activity component from its kind-1 holder. Kind 1 keeps its component in the
 * activity's view model store.
 */
public final class ActivityComponentHolder implements ComponentSource {
    public volatile ComponentBase component;
    // 0: activity component, 1: retained component kept in a view model
    public final int kind;
    public final Object lock;
    public final ComponentActivity activity;
    public final Object retainedManager;

    public ActivityComponentHolder(AppCompatActivity activity) {
        kind = 0;
        lock = new Object();
        this.activity = activity;
        // The retained holder wraps the same activity. It is used below as the entry-point source
        // for the parent and retained components.
        retainedManager = new ActivityComponentHolder((ComponentActivity) activity);
    }

    /**
     * This is double-checked locking on the volatile field. The second check under the lock
     * ensures the component is built at most once per holder.
     */
    private final Object activityComponent() {
        if ((ActivityComponent) component == null) {
            Object o;
            o = lock;
            synchronized (o) {
                if ((ActivityComponent) component == null) {
                    component = buildActivityComponent();
                }
            }
        }
        return (ActivityComponent) component;
    }

    public ActivityComponent buildActivityComponent() {
        Activity activity = (AppCompatActivity) this.activity;
        // The application must implement ComponentSource. The message is different when the
        // application class is plain Application.
        if (!(activity.getApplication() instanceof ComponentSource)) {
            throw new IllegalStateException(new StringBuilder("Hilt Activity must be attached to an @HiltAndroidApp Application. ")
                    .append(Application.class.equals(activity.getApplication().getClass())
                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                    : "Found: " + String.valueOf(activity.getApplication().getClass())).toString());
        }
        RetainedComponent retained = (RetainedComponent) (ActivityEntryPoint) EntryPointLookup.get(ActivityEntryPoint.class,
                (ActivityComponentHolder) retainedManager);
        RetainedComponent retainedComponent = retained.retainedComponent;
        return new ActivityComponent(retained.parentComponent, retainedComponent);
    }

    @Override
    public final Object getComponent() {
        switch (kind) {
            case 0:
                return activityComponent();
            default:
                // Uses the same double-checked build as kind 0, guarded by the same lock.
                if ((RetainedComponent) component == null) {
                    synchronized (lock) {
                        if ((RetainedComponent) component == null) {
                            ComponentActivity storeOwner = activity;
                            ComponentActivity owner = (ComponentActivity) retainedManager;
                            ViewModelFactory factory = new ViewModelFactory(owner, 5);
                            // The store and creation extras come from the activity. The component
                            // therefore lives as long as that store keeps the view model.
                            ViewModelStore viewModelStore = storeOwner.getViewModelStore();
                            CreationExtras defaultViewModelCreationExtras = storeOwner.getDefaultViewModelCreationExtras();
                            Checks.checkNotNullParameter(viewModelStore, "store");
                            Checks.checkNotNullParameter(defaultViewModelCreationExtras, "defaultCreationExtras");
                            ViewModelLookup provider = new ViewModelLookup(viewModelStore, factory, defaultViewModelCreationExtras);
                            ClassRef modelClass = ClassRefs.of(RetainedComponentViewModel.class);
                            String name = ClassNames.qualifiedName(modelClass);
                            // A null qualified name means a local or anonymous class, which cannot
                            // serve as a key.
                            if (name == null) {
                                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                            }
                            // The key follows ViewModelProvider's default-key format, so repeated
                            // lookups in one store return the same instance.
                            component = ((RetainedComponentViewModel) provider.get(modelClass,
                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name))).component;
                        }
                    }
                }
                return (RetainedComponent) component;
        }
    }

    /**
     * In kind 1, the activity is both the store owner and the retained manager.
     */
    public ActivityComponentHolder(ComponentActivity activity) {
        kind = 1;
        lock = new Object();
        this.activity = activity;
        retainedManager = activity;
    }
}
