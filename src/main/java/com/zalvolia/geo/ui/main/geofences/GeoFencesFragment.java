/*
 * Shows the geofence list and takes its dependencies through a Hilt-style component that is
 * created lazily and injected once. onAttach wraps the context and injects. onCreateView gets a
 * GeofencesFragmentViewModel from a ViewModelProvider and builds the binding. onViewCreated
 * observes the model's onRangeChanged and groupsData, and adds a menu and swipe handling tied to
 * the view lifecycle. onLoadMore pages forward with refresh(false), and updateEmptyState switches
 * between the empty message and the list. binding exists only between onCreateView and
 * onDestroyView, so code that uses it checks for null.
 */
package com.zalvolia.geo.ui.main.geofences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.geo.R;
import com.zalvolia.geo.databinding.FragmentGeofencesBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.AppSingletons;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.EmptyStateListener;
import unnamed.FragmentContextWrapper;
import unnamed.GeofenceSwipeCallback;
import unnamed.GeofencesMenuProvider;
import unnamed.GeofencesUpdater;
import unnamed.ItemClickListener;
import unnamed.LoadMoreListener;
import unnamed.ViewModelFactories;

public final class GeoFencesFragment extends Fragment implements LoadMoreListener, ItemClickListener, ComponentManager, EmptyStateListener {
    public FragmentContextWrapper contextWrapper;
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * ComponentManager2 to other threads.
     */
    public volatile ComponentManager2 componentManager;
    public FragmentGeofencesBinding binding;
    public boolean contextReady;
    public boolean injected = false;
    public GeofencesFragmentViewModel viewModel;
    public final Object componentLock = new Object();

    // Lazily wraps the host context so that injection can use it.
    public final void ensureContextWrapper() {
        // The wrapper is created once and reused on every later call.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new FragmentContextWrapper(context, this);
            // Records the flag that getContext uses to decide whether it may still return the
            // wrapper after the host context is gone.
            this.contextReady = ComponentManager2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Once the fragment has no host context, null is returned unless contextReady was set.
        // Otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory is passed to ViewModelFactories.getFragmentFactory,
        // and the result is what onCreateView's provider uses.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids the lock once the manager exists. The second check, under
        // componentLock, makes sure only one ComponentManager2 is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager2(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a FragmentContextWrapper makes views inflated by this fragment
        // see the wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A fragment reattached to a different activity than the one its wrapper belongs to fails
        // here with IllegalStateException.
        Preconditions.checkState(contextWrapper == null || ComponentManager2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The injected flag makes injection run only once, even though both onAttach overloads
        // call it.
        if (!this.injected) {
            this.injected = true;
            ((AppSingletons) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same steps as the Activity overload, for hosts that call the Context version.
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((AppSingletons) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass tempObj = Reflection.getOrCreateKotlinClass(GeofencesFragmentViewModel.class);
        String className = tempObj.getQualifiedName();
        // getQualifiedName returns null for local and anonymous classes, which cannot be keyed.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key matches the default key ViewModelProvider uses, so the instance is shared with
        // other lookups of this class in the same store.
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, GeofencesFragmentViewModel.class);
        View root = inflater.inflate(R.layout.fragment_geofences, container, false);
        // i follows the id being checked, so the exception below names the view that was missing.
        int i = R.id.empty_message;
        TextView emptyMessage = (TextView) root.findViewById(R.id.empty_message);
        if (emptyMessage != null) {
            i = R.id.list;
            RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
            if (list != null) {
                this.binding = new FragmentGeofencesBinding((ConstraintLayout) root, emptyMessage, list);
                return root;
            }
        }

        // Reached when either required view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views. onViewCreated and updateEmptyState
        // check for null before using it.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observe the view model's data
        GeofencesFragmentViewModel viewModel = this.viewModel;
        // viewModel is only set in onCreateView, so without it this throws
        // UninitializedPropertyAccessException.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both observers use the view lifecycle owner, so they stop at onDestroyView and are not
        // doubled when the view is recreated.
        viewModel.onRangeChanged.observe(getViewLifecycleOwner(), new GeofencesUpdater(this, 0)::invoke);
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.groupsData.observe(getViewLifecycleOwner(), new GeofencesUpdater(this, 1)::invoke);
        ComponentActivity activity = getActivity();
        if (activity != null) {
            // The menu provider is removed together with the view lifecycle.
            activity.addMenuProvider(new GeofencesMenuProvider(this), getViewLifecycleOwner());
        }
        // Setup RecyclerView swipe handling
        FragmentGeofencesBinding binding = this.binding;
        if (binding != null) {
            // Swipe gestures on the list go to GeofenceSwipeCallback.
            new ItemTouchHelper(new GeofenceSwipeCallback(this)).attachToRecyclerView(binding.list);
        }
    }

    @Override
    public final void onItemClick(int position, int viewType) {
    }

    @Override
    public final void onLoadMore() {
        GeofencesFragmentViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Moves the model's offset forward by one page and loads again.
        viewModel.refresh(false);
    }

    @Override
    public final void updateEmptyState() {
        FragmentGeofencesBinding binding = this.binding;
        if (binding == null) return;

        RecyclerView list = (RecyclerView) binding.list;
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list with no adapter counts as empty.
        int count = adapter != null ? adapter.getItemCount() : 0;
        TextView emptyMessage = (TextView) binding.emptyMessage;
        boolean hasItems = count > 0;

        if (hasItems) {
            // Visibility is only set when it differs from the wanted value, so repeated calls
            // leave the views as they are.
            if (emptyMessage.getVisibility() != View.GONE)
                emptyMessage.setVisibility(View.GONE);
            if (list.getVisibility() != View.VISIBLE)
                list.setVisibility(View.VISIBLE);
        } else {
            if (emptyMessage.getVisibility() != View.VISIBLE)
                emptyMessage.setVisibility(View.VISIBLE);
            if (list.getVisibility() != View.GONE)
                list.setVisibility(View.GONE);
        }
    }
}
