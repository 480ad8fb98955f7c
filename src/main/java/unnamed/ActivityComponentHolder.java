/*
 * Lazily creates and caches an activity-scoped component in two linked holders. The kind-0 holder,
 * built from an AppCompatActivity, makes a kind-1 holder for the same activity. On first request
 * it checks the application and then asks that kind-1 holder. The kind-1 holder reads its value
 * from a view model in the activity's view model store, so the value lasts as long as the store
 * keeps that view model.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Kind 0 builds the activity component from its kind-1 holder. Kind 1 keeps its component in the
 * activity's view model store. The app keeps nothing per activity, so both are the application's
 * component.
 */
public final class ActivityComponentHolder implements ComponentManager {
    /**
     * Read without the lock on the fast path. Volatile makes a value written inside the
     * synchronized block visible to other threads, which double-checked locking needs.
     */
    public volatile Object component;
    // 0: activity component, 1: retained component kept in a view model
    public final int kind;
    /**
     * Each holder has its own monitor, so the kind-0 holder can hold its lock while the kind-1
     * holder takes its own without deadlock.
     */
    public final Object lock;
    public final ComponentActivity activity;
    /**
     * For kind 0 this is the kind-1 holder made in the constructor. For kind 1 it is the activity
     * itself, which is handed to the view model factory.
     */
    public final Object retainedManager;

    public ActivityComponentHolder(AppCompatActivity activity) {
        kind = 0;
        lock = new Object();
        this.activity = activity;
        // Wraps the same activity, so both holders end up using that activity's view model store.
        retainedManager = new ActivityComponentHolder((ComponentActivity) activity);
    }

    private final Object activityComponent() {
        if (component == null) {
            Object o;
            o = lock;
            synchronized (o) {
                // Checked again under the lock so that two threads that both passed the first null
                // check build the component only once.
                if (component == null) {
                    component = buildActivityComponent();
                }
            }
        }
        return component;
    }

    public Object buildActivityComponent() {
        Activity activity = (AppCompatActivity) this.activity;
        // The application must implement ComponentManager. The message is different when the
        // application class is plain Application.
        if (!(activity.getApplication() instanceof ComponentManager)) {
            // Throws before the view model store is touched, so a misconfigured application fails
            // on the first component request.
            throw new IllegalStateException(new StringBuilder("Hilt Activity must be attached to an @HiltAndroidApp Application. ")
                    .append(Application.class.equals(activity.getApplication().getClass())
                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                    : "Found: " + String.valueOf(activity.getApplication().getClass())).toString());
        }
        // The cast holds only for kind 0, whose constructor stored a holder in retainedManager.
        return ((ActivityComponentHolder) retainedManager).generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        switch (kind) {
            case 0:
                return activityComponent();
            default:
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            ComponentActivity storeOwner = activity;
                            ComponentActivity owner = (ComponentActivity) retainedManager;
                            RetainedComponentViewModel.Factory factory = new RetainedComponentViewModel.Factory(owner);
                            ViewModelStore viewModelStore = storeOwner.getViewModelStore();
                            CreationExtras defaultViewModelCreationExtras = storeOwner.getDefaultViewModelCreationExtras();
                            Intrinsics.checkNotNullParameter(viewModelStore, "store");
                            Intrinsics.checkNotNullParameter(defaultViewModelCreationExtras, "defaultCreationExtras");
                            ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras);
                            KClass modelClass = Reflection.getOrCreateKotlinClass(RetainedComponentViewModel.class);
                            String name = modelClass.getQualifiedName();
                            if (name == null) {
                                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                            }
                            // The key follows ViewModelProvider's default-key format for the
                            // class, so every call on this store returns the same view model
                            // instead of creating a new one.
                            component = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name),
                                    RetainedComponentViewModel.class).component;
                        }
                    }
                }
                return component;
        }
    }

    /**
     * Builds the kind-1 holder. The kind-0 constructor calls this with its own activity.
     */
    public ActivityComponentHolder(ComponentActivity activity) {
        kind = 1;
        lock = new Object();
        this.activity = activity;
        retainedManager = activity;
    }
}
