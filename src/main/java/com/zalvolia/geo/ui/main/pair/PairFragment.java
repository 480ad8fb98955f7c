/*
 * Shows the pairing screen and hands any incoming link to PairViewModel for processing in the
 * background. onCreateView gets the view model through a provider built on the factory from
 * ViewModelFactories and inflates the layout. It checks that the logo and progress bar exist, then
 * connects model.state to a PairCallback. The link is taken from the "uri" argument or, failing
 * that, from the activity's intent data. Both sources are cleared so the link is handled once, and
 * PairLinkCoroutine runs on the IO dispatcher. The component manager is created lazily under a
 * lock, and the context and inflater are wrapped in FragmentContextWrapper.
 */
package com.zalvolia.geo.ui.main.pair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zalvolia.geo.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.AppSingletons;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.FragmentContextWrapper;
import unnamed.PairCallback;
import unnamed.PairLinkCoroutine;
import unnamed.ViewModelFactories;

public final class PairFragment extends Fragment implements ComponentManager {
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile ComponentManager2 cachedComponentManager;
    public FragmentContextWrapper componentContext;
    public final Object componentLock = new Object();
    /**
     * Set once, together with the wrapper; when true, getContext returns the wrapper even if the
     * base context is gone.
     */
    public boolean contextReady;
    /**
     * Shared by both onAttach overloads so the injection step runs only on the first attach.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock so two threads racing past the first check create
                // only one manager.
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ComponentManager2(this);
                }
            }
        }
        return this.cachedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Without a base context, and with contextReady false, null is returned before any wrapper
        // is created.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // Creates the wrapper only once, so later attaches reuse the context wrapped the first
        // time.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextReady = ComponentManager2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((AppSingletons) this.generatedComponent()).getClass();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelStore store = this.getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        CreationExtras extras = this.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        // Built by hand like a default provider; the key below matches the default key used for a
        // class lookup, so other lookups of PairViewModel in this store get the same instance.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        String keyPrefix = "androidx.lifecycle.ViewModelProvider.DefaultKey:";
        KClass modelClass = Reflection.getOrCreateKotlinClass(PairViewModel.class);
        String className = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key can be formed.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            final PairViewModel model = provider.get(keyPrefix.concat(className), PairViewModel.class);
            View root = inflater.inflate(R.layout.fragment_pair, container, false);
            // Records the view id being looked up, so the exception at the end names whichever
            // required view was missing.
            int missingId = R.id.logo;
            ImageView logo = (ImageView) root.findViewById(R.id.logo);
            if (logo != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
                if (progressBar != null) {
                    ConstraintLayout layout = (ConstraintLayout) root;
                    PairCallback callback = new PairCallback(this, 0);
                    // Observing with the view lifecycle owner detaches the callback when the view
                    // is destroyed, even if the fragment lives on.
                    model.state.observe(this.getViewLifecycleOwner(), callback);
                    Activity activity = this.getActivity();
                    Intent intent = null;
                    if (activity != null) {
                        intent = activity.getIntent();
                    }
                    BaseBundle bundle = this.getArguments();
                    Uri uri = null;
                    if (bundle != null) {
                        String link = bundle.getString("uri", null);
                        if (link != null) {
                            uri = Uri.parse(link);
                            // Removing the argument stops a recreated view from handling the same
                            // link again.
                            bundle.remove("uri");
                        }
                    }
                    // fall back to the link the activity was started with
                    if (uri == null && intent != null) {
                        uri = intent.getData();
                    }
                    if (intent != null) {
                        // Clearing the intent data likewise stops the activity's link from being
                        // handled again.
                        intent.setData(null);
                    }
                    if (uri != null) {
                        // Runs in the view model's scope, so the work outlives view recreation and
                        // stops when the model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, new PairLinkCoroutine(uri, model));
                    }
                    return layout;
                }
            }

            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater gives views inflated in this fragment the wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.componentContext;
        // A first attach has no wrapper yet; later attaches must come from the activity the
        // wrapper was built on, or checkState throws.
        boolean sameActivity = wrapper == null || ComponentManager2.findActivity(wrapper) == activity;
        String message = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";
        Preconditions.checkState(sameActivity, message);
        this.initComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((AppSingletons) this.generatedComponent()).getClass();
        }

    }
}
