package com.zalvolia.geo.ui.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.zalvolia.geo.ui.BaseActivity;

import unnamed.ActivityComponentHolder;
import unnamed.ActivityComponents;
import unnamed.ActivityEntryPoint;
import unnamed.ClassNames;
import unnamed.ClientHolder;
import unnamed.ComponentManager;
import unnamed.ComponentViewModel;
import unnamed.ContextAvailableListener;
import unnamed.CoroutineIntrinsics;
import unnamed.CreationExtras;
import unnamed.FactoryDependencies;
import unnamed.FragmentDayPointsBinding;
import unnamed.Intrinsics;
import unnamed.KClass;
import unnamed.MutableCreationExtras;
import unnamed.Reflection;
import unnamed.ViewModelFactory;
import unnamed.ViewModelProviderFactory;
import unnamed.ViewModelStore;
import unnamed.ViewModelStoreHolder;

/**
 * Base activity that builds its component holder lazily and keeps a ClientHolder taken from a
 * retained ComponentViewModel.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements ComponentManager {
    public volatile ActivityComponents componentManager;
    public final Object componentLock;
    public boolean injected;

    public ClientHolder viewModelHolder;

    public Hilt_MainActivity() {
        componentLock = new Object();
        injected = false;
        // Registered in the constructor so the listener runs when the context becomes available,
        // which is before onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    /**
     * Double-checked creation under componentLock. The field is volatile, so each activity
     * instance gets exactly one ActivityComponents.
     */
    public final ActivityComponents componentManager() {
        if(componentManager==null) {
            Object obj=componentLock;
            synchronized(obj) {
                if(componentManager==null) {
                    componentManager=new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() { return componentManager().generatedComponent(); }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        ViewModelProviderFactory factory=super.getDefaultViewModelProviderFactory();
        // The default factory is wrapped with dependencies from the activity entry point.
        // ViewModels created through this activity therefore get injected dependencies.
        ActivityEntryPoint hiltInterface=(ActivityEntryPoint)CoroutineIntrinsics.getEntryPoint(ActivityEntryPoint.class, this);
        FactoryDependencies component=((ActivityComponentHolder)hiltInterface).getFactoryDependencies();
        Object obj=FragmentDayPointsBinding.COMPANION;
        obj=new FragmentDayPointsBinding((ViewModelStoreHolder)component.storeHolder,factory,(FactoryDependencies)component.builder);
        return (ViewModelProviderFactory)obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained holder is looked up only when the application is a ComponentManager.
        // Otherwise viewModelHolder stays null.
        if(getApplication() instanceof ComponentManager) {
            ActivityComponents componentManager=(ActivityComponents)componentManager().owner;
            ComponentActivity activity=componentManager.activity;

            ComponentActivity owner=(ComponentActivity)componentManager.owner;
            ViewModelFactory factory=new ViewModelFactory(owner,5);

            ViewModelStore store=activity.getViewModelStore();
            Intrinsics.checkNotNullParameter(store, "store");
            CreationExtras extras=activity.getDefaultViewModelCreationExtras();
            FragmentDayPointsBinding viewModelProvider=new FragmentDayPointsBinding(store,factory,extras);

            KClass token=Reflection.getOrCreateKotlinClass(ComponentViewModel.class);
            String canonicalName=ClassNames.getQualifiedName(token);
            // Local and anonymous classes have no qualified name, so no key can be built for them.
            if(canonicalName==null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // This is ViewModelProvider's default key format. The lookup returns the same instance
            // a plain get(ComponentViewModel.class) would.
            String key="androidx.lifecycle.ViewModelProvider.DefaultKey:"+canonicalName;

            ComponentViewModel componentViewModel=(ComponentViewModel)viewModelProvider.get(token, key);
            ClientHolder holder=componentViewModel.holder;
            this.viewModelHolder=holder;
            // Extras are filled only when empty. onDestroy resets them, so each new activity
            // instance supplies its own.
            if(holder.extras==null) {
                holder.extras=(MutableCreationExtras)getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops this activity's extras from the retained holder. The next onCreate sets them
        // again.
        if(viewModelHolder!=null) {
            viewModelHolder.extras=null;
        }
    }
}
