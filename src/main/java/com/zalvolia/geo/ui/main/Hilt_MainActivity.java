/*
 * Gives the main activity its dependency-injection plumbing. A lazily built
 * ActivityComponentHolder answers generatedComponent(), the default ViewModel factory is wrapped
 * for this activity, and onCreate pulls a RetainedComponentViewModel from the activity's store to
 * keep its ClientHolder. That holder's creation extras are set on creation when empty and cleared
 * in onDestroy, so they follow the live activity.
 */
package com.zalvolia.geo.ui.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import com.zalvolia.geo.ui.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActivityComponentHolder;
import unnamed.ClientHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableListener;
import unnamed.RetainedComponentViewModel;
import unnamed.ViewModelFactories;

/**
 * Base activity that builds its component holder lazily and keeps a ClientHolder taken from a
 * retained RetainedComponentViewModel.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements ComponentManager {
    /**
     * Volatile so the double-checked creation in componentManager() publishes a fully built
     * holder.
     */
    public volatile ActivityComponentHolder componentManager;
    public final Object componentLock;
    public boolean injected;

    /**
     * Null until onCreate, and stays null when the application is not a ComponentManager;
     * onDestroy checks for that.
     */
    public ClientHolder viewModelHolder;

    public Hilt_MainActivity() {
        componentLock = new Object();
        injected = false;
        // Registered in the constructor so the listener runs once the context becomes available,
        // which ComponentActivity dispatches before onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    /**
     * Double-checked creation under componentLock. The field is volatile, so each activity
     * instance gets exactly one ActivityComponentHolder.
     */
    public final ActivityComponentHolder componentManager() {
        if(componentManager==null) {
            Object obj=componentLock;
            synchronized(obj) {
                if(componentManager==null) {
                    componentManager=new ActivityComponentHolder(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() { return componentManager().generatedComponent(); }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory=super.getDefaultViewModelProviderFactory();
        // The default factory is wrapped with dependencies from the activity's component.
        // ViewModels created through this activity therefore get injected dependencies.
        return ViewModelFactories.getActivityFactory(this, factory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getApplication() instanceof ComponentManager) {
            // The holder's retainedManager is used as an ActivityComponentHolder: its activity
            // supplies the store and extras, and its own retainedManager is the owner handed to
            // the factory.
            ActivityComponentHolder componentManager=(ActivityComponentHolder)componentManager().retainedManager;
            ComponentActivity activity=componentManager.activity;

            ComponentActivity owner=(ComponentActivity)componentManager.retainedManager;
            RetainedComponentViewModel.Factory factory=new RetainedComponentViewModel.Factory(owner);

            ViewModelStore store=activity.getViewModelStore();
            Intrinsics.checkNotNullParameter(store, "store");
            CreationExtras extras=activity.getDefaultViewModelCreationExtras();
            ViewModelProvider viewModelProvider=new ViewModelProvider(store,factory,extras);

            KClass token=Reflection.getOrCreateKotlinClass(RetainedComponentViewModel.class);
            String canonicalName=token.getQualifiedName();
            // The qualified name is null only for local or anonymous classes, so a named class
            // such as RetainedComponentViewModel never takes this branch.
            if(canonicalName==null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // This is ViewModelProvider's default key format. The lookup returns the same instance
            // a plain get(RetainedComponentViewModel.class) would.
            String key="androidx.lifecycle.ViewModelProvider.DefaultKey:"+canonicalName;

            // The store outlives configuration changes, so after a rotation this returns the same
            // ViewModel and therefore the same holder.
            RetainedComponentViewModel componentViewModel=viewModelProvider.get(key, RetainedComponentViewModel.class);
            ClientHolder holder=componentViewModel.holder;
            this.viewModelHolder=holder;
            // Extras are filled only when empty, which holds on first creation and after onDestroy
            // has cleared them; the cast needs the default extras to be mutable.
            if(holder.extras==null) {
                holder.extras=(MutableCreationExtras)getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(viewModelHolder!=null) {
            // The holder lives on in the retained ViewModel, so clearing here drops the extras
            // taken from this activity instance.
            viewModelHolder.extras=null;
        }
    }
}
