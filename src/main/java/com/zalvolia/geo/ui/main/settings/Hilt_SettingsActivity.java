package com.zalvolia.geo.ui.main.settings;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityComponentHolder;
import unnamed.ActivityComponentManager;
import unnamed.ActivityEntryPoint;
import unnamed.ClassNames;
import unnamed.ClientHolder;
import unnamed.ComponentManager;
import unnamed.ComponentViewModel;
import unnamed.ContextAvailableListener;
import unnamed.CoroutineIntrinsics;
import unnamed.CreationExtras;
import unnamed.FactoryParts;
import unnamed.Intrinsics;
import unnamed.KClass;
import unnamed.Reflection;
import unnamed.SavedStateExtras;
import unnamed.ViewModelFactory;
import unnamed.ViewModelKeys;
import unnamed.ViewModelProvider;
import unnamed.ViewModelProviderFactory;
import unnamed.ViewModelStore;

/**
 * The base settings activity. It owns a lazily created component manager and a holder of creation
 * extras that outlives the activity.
 */
public abstract class Hilt_SettingsActivity extends AppCompatActivity implements ComponentManager {
   public ClientHolder savedStateHolder;
   public volatile ActivityComponentManager componentManagerHolder;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public Hilt_SettingsActivity() {
      // Registered in the constructor so the listener fires during onCreate, before the subclass
      // sets its content.
      addOnContextAvailableListener(new ContextAvailableListener(this, 2));
   }

   @Override
   public final Object get() {
      return componentManager().get();
   }

   @Override
   public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
      ViewModelProviderFactory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
      FactoryParts parts = ((ActivityComponentHolder) (ActivityEntryPoint) CoroutineIntrinsics
            .entryPoint(ActivityEntryPoint.class, this)).getActivityComponent();
      Object defaults = ViewModelProvider.DEFAULTS;
      // Dereferencing the parent factory fails fast if it is null.
      defaultViewModelProviderFactory.getClass();
      FactoryParts extras = (FactoryParts) parts.extras;
      ViewModelKeys keys = (ViewModelKeys) parts.keys;
      return new ViewModelProvider(keys, defaultViewModelProviderFactory, extras);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Runs only when the application provides components. Otherwise savedStateHolder stays null
      // and onDestroy skips it.
      if (getApplication() instanceof ComponentManager) {
         ActivityComponentManager manager = (ActivityComponentManager) componentManager().owner;
         ComponentActivity activity = manager.activity;
         ComponentActivity ownerActivity = (ComponentActivity) manager.owner;
         ViewModelFactory factory = new ViewModelFactory(ownerActivity, 5);
         ViewModelStore viewModelStore = activity.getViewModelStore();
         CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
         Intrinsics.checkNotNullParameter(viewModelStore, "store");
         ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras);
         KClass modelClass = Reflection.getOrCreateKotlinClass(ComponentViewModel.class);
         String className = ClassNames.canonicalName(modelClass);
         if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }

         // The holder lives in a retained ViewModel and survives recreation, so extras are stored
         // only when none are set yet.
         ClientHolder holder = ((ComponentViewModel) provider.get(modelClass,
               "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className))).holder;
         savedStateHolder = holder;
         if ((SavedStateExtras) holder.savedState == null) {
            holder.savedState = (SavedStateExtras) getDefaultViewModelCreationExtras();
         }
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      ClientHolder savedStateHolder = this.savedStateHolder;
      if (savedStateHolder != null) {
         // Clears the extras so the longer-lived holder does not keep this activity's state.
         savedStateHolder.savedState = null;
      }
   }

   public final ActivityComponentManager componentManager() {
      // Double-checked locking on a volatile field. Exactly one manager is created per activity.
      if (componentManagerHolder == null) {
         Object lock;
         lock = this.componentLock;
         synchronized (lock) {
            if (componentManagerHolder == null) {
               componentManagerHolder = new ActivityComponentManager(this);
            }
         }
      }

      return componentManagerHolder;
   }
}
