package com.zalvolia.geo.ui.main.geofences;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.l;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.geo.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Adapter;
import unnamed.BeepPlayer;
import unnamed.ClassNames;
import unnamed.ComponentManager2;
import unnamed.ContextWrapper;
import unnamed.CreationExtras;
import unnamed.DayIds;
import unnamed.GeneratedComponentManager;
import unnamed.GeoFencesFragmentInjector;
import unnamed.GeofenceSwipeCallback;
import unnamed.GeofencesUpdater;
import unnamed.GestureDetectorWrapper;
import unnamed.GestureListener;
import unnamed.Intrinsics;
import unnamed.ItemClickListener;
import unnamed.KClass;
import unnamed.LifecycleContainer;
import unnamed.LifecycleOwner;
import unnamed.LifecycleRef;
import unnamed.ListStateListener;
import unnamed.LoadMoreListener;
import unnamed.Log2;
import unnamed.MenuEvent;
import unnamed.MenuLifecycleObserver;
import unnamed.ObserverWrapper;
import unnamed.ProviderHelper;
import unnamed.RecoverAnimation;
import unnamed.Reflection;
import unnamed.SwipeHelper;
import unnamed.TouchCallback;
import unnamed.TouchListener;
import unnamed.ViewBindings;
import unnamed.ViewHolderBase;
import unnamed.ViewModelProviderFactory;
import unnamed.ViewModelStore;

/**
 * Geofence list screen. It builds its view model through the default factory, shows an empty
 * message instead of an empty list, and attaches swipe handling to the list.
 */
public final class GeoFencesFragment extends l implements LoadMoreListener, ItemClickListener, GeneratedComponentManager, ListStateListener {
    public ContextWrapper contextWrapper;
    public volatile ComponentManager2 componentManager;
    public BeepPlayer binding;
    public boolean contextReady;
    public boolean injected = false;
    public GeofencesFragmentViewModel viewModel;
    public final Object componentLock = new Object();

    // Lazily wraps the host context so that injection can use it.
    public final void ensureContextWrapper() {
        // The wrapper is built once and then reused by getContext and by injection.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new ContextWrapper(context, this);
            this.contextReady = Log2.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host has no context and contextReady is false. Otherwise
        // callers always get the wrapper.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return DayIds.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object e() {
        // Double-checked locking. The field is volatile so a second thread sees a fully built
        // manager, and the lock ensures only one is ever created.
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
        // The inflater is cloned around the wrapper so inflated views receive it as their context.
        return inflater.cloneInContext(new ContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching to a different activity fails here instead of silently keeping the old
        // wrapper.
        Log2.checkState(contextWrapper == null || ComponentManager2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads may run, and the injected flag makes injection happen only once.
        if (!this.injected) {
            this.injected = true;
            ((GeoFencesFragmentInjector) e()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GeoFencesFragmentInjector) e()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelStore store = getViewModelStore();
        ViewModelProviderFactory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        Intrinsics.d(store, "store");
        Intrinsics.d(extras, "defaultCreationExtras");
        final ProviderHelper provider = new ProviderHelper(store, factory, extras);
        KClass tempObj = Reflection.a(GeofencesFragmentViewModel.class);
        String className = ClassNames.qualifiedName(tempObj);
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The view model is keyed by its qualified class name, so the same instance is returned
        // from this store on every call.
        this.viewModel = (GeofencesFragmentViewModel) provider.get(tempObj, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className);
        View root = inflater.inflate(R.layout.fragment_geofences, container, false);
        // i tracks the view currently being looked up, so the error names the one that is missing.
        int i = R.id.empty_message;
        TextView emptyMessage = (TextView) ViewBindings.l(R.id.empty_message, root);
        if (emptyMessage != null) {
            i = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.l(R.id.list, root);
            if (list != null) {
                this.binding = new BeepPlayer((ConstraintLayout) root, emptyMessage, list);
                return root;
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, and later callers such as updateEmptyState return
        // early on null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observe the view model's data
        GeofencesFragmentViewModel viewModel = this.viewModel;
        // viewModel is set in onCreateView; reaching this point without it throws.
        if (viewModel == null) {
            Intrinsics.i("viewModel");
            throw null;
        }
        // Observers are tied to the view lifecycle, so they stop with the view rather than the
        // fragment.
        viewModel.onRangeChanged.e(getViewLifecycleOwner(), new ObserverWrapper(1, new GeofencesUpdater(this, 0)));
        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.i("viewModel");
            throw null;
        }
        viewModel.groupsData.e(getViewLifecycleOwner(), new ObserverWrapper(1, new GeofencesUpdater(this, 1)));
        ComponentActivity activity = getActivity();
        if (activity != null) {
            MenuEvent menuEvent = new MenuEvent(this, 1);
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            ProviderHelper provider = activity.E;
            provider.getClass();
            LifecycleRef lifecycle = viewLifecycleOwner.getLifecycle();
            HashMap map = (HashMap) provider.providerMap;
            // Any registration already stored under the same key is removed, along with its
            // observer, so only one stays active.
            LifecycleContainer lifecycleContainer = (LifecycleContainer) map.remove(menuEvent);
            if (lifecycleContainer != null) {
                lifecycleContainer.lifecycle.removeObserver(lifecycleContainer.observer);
                lifecycleContainer.observer = null;
            }
            lifecycleContainer = new LifecycleContainer(lifecycle, new MenuLifecycleObserver(1, provider, menuEvent));
            map.put(menuEvent, lifecycleContainer);
        }
        // Setup RecyclerView swipe handling
        BeepPlayer binding = this.binding;
        if (binding != null) {
            RecyclerView recyclerView = (RecyclerView) binding.list;
            Context context = recyclerView.getContext();
            GeofenceSwipeCallback itemTouchCallback = new GeofenceSwipeCallback(this, context);
            SwipeHelper itemTouchHelper = new SwipeHelper(itemTouchCallback);
            // Work is done only when the helper is not already on this list.
            RecyclerView attached = itemTouchHelper.recyclerView;
            if (attached != recyclerView) {
                TouchListener touchListener = itemTouchHelper.touchListener;
                // Detach from the previously attached list
                if (attached != null) {
                    attached.X(itemTouchHelper);
                    RecyclerView previous = itemTouchHelper.recyclerView;
                    previous.Q.remove(touchListener);
                    if (com.zalvolia.geo.R == touchListener) {
                        com.zalvolia.geo.R = null;
                    }
                    ArrayList listeners = itemTouchHelper.recyclerView.f0;
                    if (listeners != null) {
                        listeners.remove(itemTouchHelper);
                    }
                    ArrayList animations = itemTouchHelper.recoverAnimations;
                    for (int i = animations.size() - 1; i >= 0; i--) {
                        ViewHolderBase holder = ((RecoverAnimation) animations.get(0)).viewHolder;
                        itemTouchHelper.callback.getClass();
                        TouchCallback.resetView(holder);
                    }
                    animations.clear();
                    itemTouchHelper.selectedView = null;
                    VelocityTracker tracker = itemTouchHelper.velocityTracker;
                    if (tracker != null) {
                        tracker.recycle();
                        itemTouchHelper.velocityTracker = null;
                    }
                    GestureListener gestureListener = itemTouchHelper.gestureListener;
                    if (gestureListener != null) {
                        gestureListener.active = false;
                        itemTouchHelper.gestureListener = null;
                    }
                    if (itemTouchHelper.gestureDetector != null) {
                        itemTouchHelper.gestureDetector = null;
                    }
                }
                // Attach to the new list
                itemTouchHelper.recyclerView = recyclerView;
                Resources resources = recyclerView.getResources();
                itemTouchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.swipeEscapeMaxVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                itemTouchHelper.touchSlop = ViewConfiguration.get(itemTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
                itemTouchHelper.recyclerView.g(itemTouchHelper);
                itemTouchHelper.recyclerView.Q.add(touchListener);
                RecyclerView current = itemTouchHelper.recyclerView;
                // The listener list is created on first use.
                if (current.f0 == null) {
                    current.f0 = new ArrayList<>();
                }
                current.f0.add(itemTouchHelper);
                itemTouchHelper.gestureListener = new GestureListener(itemTouchHelper);
                itemTouchHelper.gestureDetector = new GestureDetectorWrapper(itemTouchHelper.recyclerView.getContext(), itemTouchHelper.gestureListener);
            }
        }
    }

    @Override
    public final void onGoToPosition(int from, int to) {
    }

    @Override
    public final void refreshFences() {
        GeofencesFragmentViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.i("viewModel");
            throw null;
        }
        // false moves on by one page instead of starting over.
        viewModel.refresh(false);
    }

    @Override
    public final void updateEmptyState() {
        BeepPlayer binding = this.binding;
        if (binding == null) return;

        RecyclerView list = (RecyclerView) binding.list;
        Adapter adapter = list.getAdapter();
        // Without an adapter the count is 0, so the empty message is shown.
        int count = adapter != null ? adapter.a() : 0;
        TextView emptyMessage = (TextView) binding.emptyMessage;
        boolean hasItems = count > 0;

        // Exactly one of the empty message and the list is visible; visibility is set only when it
        // differs.
        if (hasItems) {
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
