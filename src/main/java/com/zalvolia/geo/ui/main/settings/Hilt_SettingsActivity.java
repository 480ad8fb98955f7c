/*
 * Base activity for SettingsActivity that supplies its component and keeps a retained holder.
 * componentManager lazily builds one ActivityComponentHolder under a lock, and both
 * generatedComponent and onCreate go through it. In onCreate, when the application is a
 * ComponentManager, the holder comes from a RetainedComponentViewModel in the activity's view
 * model store and gets the activity's creation extras; onDestroy clears them again.
 */
package com.zalvolia.geo.ui.main.settings;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActivityComponentHolder;
import unnamed.ClientHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableListener;
import unnamed.RetainedComponentViewModel;
import unnamed.ViewModelFactories;

public abstract class Hilt_SettingsActivity extends AppCompatActivity implements ComponentManager {
   /**
    * Set in onCreate only when the application implements ComponentManager; otherwise it stays
    * null, which onDestroy checks.
    */
   public ClientHolder savedStateHolder;
   /**
    * Volatile so the double-checked creation in componentManager is seen fully built by other
    * threads.
    */
   public volatile ActivityComponentHolder componentManagerHolder;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public Hilt_SettingsActivity() {
      // Registered in the constructor so the listener is in place before the activity gets its
      // context.
      addOnContextAvailableListener(new ContextAvailableListener(this, 2));
   }

   @Override
   public final Object generatedComponent() {
      return componentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
      // Calling getClass on the base factory throws NullPointerException at once if it is null,
      // before it reaches ViewModelFactories.
      defaultViewModelProviderFactory.getClass();
      return ViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if (getApplication() instanceof ComponentManager) {
         ActivityComponentHolder manager = (ActivityComponentHolder) componentManager().retainedManager;
         ComponentActivity activity = manager.activity;
         ComponentActivity ownerActivity = (ComponentActivity) manager.retainedManager;
         RetainedComponentViewModel.Factory factory = new RetainedComponentViewModel.Factory(ownerActivity);
         ViewModelStore viewModelStore = activity.getViewModelStore();
         CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
         Intrinsics.checkNotNullParameter(viewModelStore, "store");
         // The provider uses the activity's own store, so the RetainedComponentViewModel and its
         // holder outlive configuration changes of this activity.
         ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras);
         KClass modelClass = Reflection.getOrCreateKotlinClass(RetainedComponentViewModel.class);
         String className = modelClass.getQualifiedName();
         if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }

         // Same key as ViewModelProvider.get(Class), so onCreate after recreation reaches the
         // instance already in the store.
         ClientHolder holder = provider.get(
               "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), RetainedComponentViewModel.class).holder;
         savedStateHolder = holder;
         // Extras are filled only when empty; because onDestroy clears them, a holder reused after
         // recreation gets the new activity's extras.
         if (holder.extras == null) {
            holder.extras = (MutableCreationExtras) getDefaultViewModelCreationExtras();
         }
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      ClientHolder savedStateHolder = this.savedStateHolder;
      if (savedStateHolder != null) {
         // Clearing the extras stops the retained holder from keeping the destroyed activity's
         // creation extras.
         savedStateHolder.extras = null;
      }
   }

   public final ActivityComponentHolder componentManager() {
      // The second null check under componentLock stops a thread that waited on the lock from
      // building another holder.
      if (componentManagerHolder == null) {
         Object lock;
         lock = this.componentLock;
         synchronized (lock) {
            if (componentManagerHolder == null) {
               componentManagerHolder = new ActivityComponentHolder(this);
            }
         }
      }

      return componentManagerHolder;
   }
}
