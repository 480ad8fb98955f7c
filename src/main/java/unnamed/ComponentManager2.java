package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;

/**
 * Holds a component made on first use: the application's, from its ComponentFactory, or a
 * fragment's. The app keeps nothing per activity or fragment, so a fragment's component is its
 * activity's.
 */
public final class ComponentManager2 implements ComponentManager {
    public volatile Object component;
    public final Object componentLock = new Object();
    public final ComponentFactory factory;
    public final Fragment fragment;

    public ComponentManager2(ComponentFactory factory) {
        this.factory = factory;
        this.fragment = null;
    }

    public ComponentManager2(Fragment fragment) {
        this.factory = null;
        this.fragment = fragment;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        if (factory != null) {
            return factory.get();
        }
        Object host = fragment.getHost();
        Preconditions.checkState(host instanceof ComponentManager,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + host);
        return ((ComponentManager) host).generatedComponent();
    }

    /**
     * The activity under the context wrappers (a fragment's FragmentContextWrapper among them); a
     * context with no activity under it is returned unwrapped as far as it goes.
     */
    public static Context findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Whether a fragment keeps answering getContext() with its wrapper after it is detached. The
     * app asks for no such exception, so a detached fragment answers null.
     */
    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return false;
    }
}
