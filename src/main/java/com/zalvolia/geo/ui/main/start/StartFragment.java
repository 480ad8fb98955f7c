package com.zalvolia.geo.ui.main.start;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zalvolia.geo.R;
import com.zalvolia.geo.databinding.FragmentStartBinding;
import com.zalvolia.my.components.appbar.AppBar;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.AppSingletons;
import unnamed.ButtonClickListener;
import unnamed.ClickListener;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.FragmentContextWrapper;
import unnamed.ViewModelFactories;

/**
 * Start screen fragment. It gets its ViewModel through the screens' factory and wires the title bar
 * and the start area once the view exists.
 */
public final class StartFragment extends Fragment implements ComponentManager {

    public StartViewModel viewModel;
    public FragmentStartBinding binding;

    // Hilt ---------------------------------------------------------------------------
    public volatile ComponentManager2 componentManager;

    // Used to keep track of the root Context wrapped for this Fragment.
    public FragmentContextWrapper contextWrapper;

    // Whether getContext() keeps answering with the wrapper once the fragment is detached.
    public boolean hasContext;

    // Whether this Fragment has been injected.
    public boolean injected = false;

    // Lock for the lazy creation of the component manager.
    public final Object componentLock = new Object();

    // Returns the generated component used to get the bindings.
    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The field is volatile, so a thread that sees it non-null also
        // sees a fully built manager, and the lock lets only one instance be created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager2(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach there is no base context, so null is returned rather than a wrapper around
        // null, unless the wrapper is kept for detached fragments.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in the screens' ViewModel factory.
        return ViewModelFactories.getFragmentFactory(
                /* owner= */ this, /* delegateFactory= */ super.getDefaultViewModelProviderFactory());
    }

    // Init code for Context that should only be run once.
    public final void initializeContext() {
        // Runs once per fragment instance. Later calls keep the first wrapper, which
        // onAttach(Activity) compares against to catch a second attach to a different activity.
        if (contextWrapper == null) {
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            hasContext = ComponentManager2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // Both onAttach overloads reach this point, and the flag keeps the component lookup to a
        // single run.
        if (!injected) {
            injected = true;
            ((AppSingletons) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The provider is built by hand from this fragment's store, the screens' factory and the
        // default extras. The key is the default-key prefix plus the qualified class name, so any
        // other default lookup of StartViewModel in this store returns the same instance.
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(StartViewModel.class);
        String className = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no stable key could be built for
        // them.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className),
                StartViewModel.class);

        View gv = inflater.inflate(R.layout.fragment_start, container, false);
        // Проверяем наличие обязательных видов разметки
        int missingId = R.id.link;
        // Required children are checked one by one, and missingId always holds the id being
        // checked, so the exception names the first absent view. link, logo and textView are only
        // checked for presence; they are not kept in the binding.
        if (gv.findViewById(R.id.link) != null) {
            missingId = R.id.logo;
            if (gv.findViewById(R.id.logo) != null) {
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) gv.findViewById(R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.start;
                    ConstraintLayout startLayout = (ConstraintLayout) gv.findViewById(R.id.start);
                    if (startLayout != null) {
                        missingId = R.id.textView;
                        if (gv.findViewById(R.id.textView) != null) {
                            missingId = R.id.v3_comp_actionbutton_divider_h;
                            View divider = gv.findViewById(R.id.v3_comp_actionbutton_divider_h);
                            if (divider != null) {
                                // The layout root must be a ConstraintLayout; any other root type
                                // throws ClassCastException here.
                                ConstraintLayout rootLayout = (ConstraintLayout) gv;
                                binding = new FragmentStartBinding(rootLayout, progressBar, startLayout, divider);
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = gv.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view tree is not held. onViewCreated returns early
        // when this is null.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views inflated for this fragment see
        // the wrapper instead of the activity context directly.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        FragmentStartBinding tBinding = binding;
        // No binding means onCreateView did not finish, so nothing is wired.
        if (tBinding == null) return;

// Титульная плашка
        AppBar tBar = (AppBar) ((ConstraintLayout) tBinding.rootLayout).findViewById(R.id.wm_id_appbar);
        // The app bar is found by id in the root view. A layout without wm_id_appbar makes tBar
        // null, and this call throws.
        tBar.setTitle(R.string.application_name); // Заголовок
        tBar.setHomeButton(R.drawable.ic_close_white_24px); // Иконка домашней кнопки
        // Слушатель событий
        tBar.setAppBarEventsListener(new ClickListener(this, 7));
        ((ConstraintLayout) tBinding.startLayout).setOnClickListener(new ButtonClickListener(this, 8));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The check passes when no wrapper exists yet or when the wrapper resolves to this same
        // activity. A retained fragment reattached to a new activity fails it.
        boolean z = true;
        if (contextWrapper != null && ComponentManager2.findActivity(contextWrapper) != activity)
            z = false;
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        if (!injected) {
            injected = true;
            ((AppSingletons) generatedComponent()).getClass();
        }
    }

}
