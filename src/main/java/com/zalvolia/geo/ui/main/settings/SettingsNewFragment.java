/*
 * Builds and runs a settings screen fragment. On attach it creates a generated dependency
 * component and pulls the client config, ObjectBox store, session manager, fence notifier and
 * settings helper from it. onCreateView gets the view model, inflates the layout and checks a
 * fixed list of views before building the binding. onViewCreated fills each row from stored
 * preferences and ObjectBox counts, then wires click and checked-change listeners that carry a
 * numeric action code back to this fragment. The binding exists only between onCreateView and
 * onDestroyView, and injection must run before onViewCreated, because getSettings and
 * getSettingsHelper throw while their fields are unset.
 */
package com.zalvolia.geo.ui.main.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.zalvolia.geo.R;
import com.zalvolia.my.components.appbar.AppBar;
import com.zalvolia.my.data.model.WMContact;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.data.model.v3.WMGeoEvent2_;

import de.hdodenhof.circleimageview.CircleImageView;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.Lock;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ClickHandler;
import unnamed.AppSingletons;
import unnamed.BoxQueryHelper;
import unnamed.ClassNames;
import unnamed.ImageLoaderHolder;
import unnamed.ClickListener;
import unnamed.ClientConfig;
import unnamed.ClientTrace;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.EventsSummary;
import unnamed.FenceNotifier;
import unnamed.FragmentContextWrapper;
import unnamed.ImageScale;
import unnamed.ListItemViews;
import unnamed.SettingsCheckedListener;
import unnamed.SettingsClickListener;
import unnamed.SessionManager;
import unnamed.SettingsHelper;
import unnamed.ShowModeUtils;
import unnamed.ViewModelFactories;

/**
 * Implementing ComponentManager lets callers reach this fragment's generated component through
 * generatedComponent(). Nearly all state here is split between injected collaborators, filled once
 * per instance by injectFields, and view state, rebuilt on each onCreateView and cleared in
 * onDestroyView.
 */
public final class SettingsNewFragment extends Fragment implements ComponentManager {
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to any thread that reads it outside the lock.
     */
    public volatile ComponentManager2 componentManager;
    /**
     * Used only to serialise the first creation of componentManager; reads after creation take no
     * lock.
     */
    public final Object componentLock = new Object();
    /**
     * Wrapper around the base fragment context, created at most once by initContext and then
     * returned by getContext for as long as this instance lives.
     */
    public FragmentContextWrapper hiltContext;
    /**
     * Holds the result of ComponentManager2.isFragmentGetContextFixDisabled. When it is true,
     * getContext still builds and returns the wrapper even while the base context is null.
     */
    public boolean contextReady;
    /**
     * Set before the providers are read, so a second attach call, from either onAttach overload,
     * leaves the already injected fields unchanged.
     */
    public boolean injected = false;
    /**
     * Assigned in onCreateView; onViewCreated and showBalance throw an uninitialised property
     * exception if they run before it is set.
     */
    public SettingsViewModel viewModel;
    /**
     * Non-null only while a view hierarchy exists. Code that may run after onDestroyView, such as
     * applyEnabledState, reads it into a local and returns when it is null.
     */
    public ListItemViews binding;
    /**
     * This field and the four after it are filled only by injectFields. The getters below throw
     * while settings or settingsHelper is still null.
     */
    public ClientConfig settings;
    public FenceNotifier geoHelper;
    public BoxStore storage;
    public SessionManager sessionManager;
    public SettingsHelper settingsHelper;
    /**
     * Lazily parsed copy of R.array.scan_period_values. It is filled on first use by
     * getScanPeriodValues and then reused for the life of the fragment.
     */
    public Long[] scanPeriodValues;
    /**
     * Lazily loaded R.array.scan_period_entries, kept index-aligned with scanPeriodValues. Entry i
     * is the label shown for value i.
     */
    public String[] scanPeriodEntries;
    /**
     * Provider codes accepted from preferences. A stored code outside this set hides the scan
     * provider row in onViewCreated.
     */
    public final Integer[] scanProviderIds = new Integer[]{0, 1};
    public final Integer[] scanLocationIds = {0, 1};

    /**
     * Double-checked creation: the unlocked null test skips the lock once the manager exists, and
     * the second test inside the lock stops two threads that both saw null from each building a
     * manager. Each call then asks the single ComponentManager2 for its component.
     */
    @Override
    public final Object generatedComponent() {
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
        // Returns null only while the base context is absent and contextReady is false. In every
        // other case the wrapper is created if needed and returned, even when the base context is
        // null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to ViewModelFactories with the framework default factory as a fallback.
        // onCreateView uses this factory, so SettingsViewModel is built through whatever that
        // wrapper supplies.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Parses the array once and caches it. For example, resource strings "15000" and "60000"
     * become the Long values 15000 and 60000. A non-numeric entry makes Long.parseLong throw
     * NumberFormatException on the first call.
     */
    public final Long[] getScanPeriodValues() {
        if (scanPeriodValues == null) {
            String[] arrStr = getResources().getStringArray(R.array.scan_period_values);
            Collection<Long> values = new ArrayList<>(arrStr.length);
            for (String value : arrStr) {
                values.add(Long.parseLong(value));
            }
            scanPeriodValues = values.toArray(new Long[0]);
        }
        return scanPeriodValues;
    }

    /**
     * Maps the stored execution code to its label: 0 gives the thread title and 1 the coroutines
     * title. Any other code gives an empty string, so the row shows blank instead of failing.
     */
    public final String getLocationExecuteTitle(int value) {
        switch (value) {
            case 0:
                return getString(R.string.preference_location_execute_thread_title);
            case 1:
                return getString(R.string.preference_location_execute_coroutines_title);
            default:
                return "";
        }
    }

    /**
     * Same pattern as getLocationExecuteTitle. Codes 0 and 1 are the only ones in scanProviderIds,
     * and onViewCreated calls this only with one of them.
     */
    public final String getProviderTitle(int value) {
        switch (value) {
            case 0:
                return getString(R.string.preference_simple_title);
            case 1:
                return getString(R.string.preference_fused_title);
            default:
                return "";
        }
    }

    /**
     * Throws kotlin's UninitializedPropertyAccessException naming "settings" when injectFields has
     * not yet run. The throw null after it is unreachable, because that helper always throws.
     */
    public final ClientConfig getSettings() {
        ClientConfig clientConfig = settings;
        if (clientConfig != null) {
            return clientConfig;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settings");
        throw null;
    }

    /**
     * Same guard as getSettings. onViewCreated calls this first, so the screen cannot be filled
     * before injection.
     */
    public final SettingsHelper getSettingsHelper() {
        SettingsHelper settingsHelper = this.settingsHelper;
        if (settingsHelper != null) {
            return settingsHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsHelper");
        throw null;
    }

    @Override
    public final void onAttach(Context context) {
        // The base onAttach(Context) may call onAttach(Activity) itself when a host activity
        // exists. The two calls below are then no-ops, thanks to the null check in initContext and
        // the injected flag.
        super.onAttach(context);

        initContext();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater is cloned with a FragmentContextWrapper, so views inflated for this
        // fragment receive the wrapped context rather than the bare host context.
        LayoutInflater inflater =
                super.onGetLayoutInflater(bundle);
        return inflater.
                cloneInContext(
                        new FragmentContextWrapper(inflater, this)
                );
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = hiltContext;
        // Throws IllegalStateException if the wrapper was built for one activity and the fragment
        // is now attached to another. The check passes on the first attach, when hiltContext is
        // still null.
        Preconditions.checkState(
                contextWrapper == null
                        || ComponentManager2.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initContext();
        injectFields();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Store, factory and extras are the fragment's own, so the model lives in this fragment's
        // ViewModelStore and survives view recreation but not removal of the fragment.
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();

        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(SettingsViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // A Kotlin class has no qualified name when it is local or anonymous. Without a name no
        // stable key can be formed, so such a class is rejected before lookup.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // The key prefix matches the one ViewModelProvider uses for a class-only get, so any other
        // lookup of SettingsViewModel on this store returns the same instance.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), SettingsViewModel.class);

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_new, container, false);
        // id always holds the view currently being checked. It is set before each lookup, so when
        // a lookup returns null the failure message names that first missing view.
        int id = R.id.clear_debug_log;
        // Each nested test requires one view to exist. Several views, such as clear_debug_log,
        // debug, label and version, are only checked and are not passed to the binding;
        // onViewCreated finds intervalvalue again through the interval frame.
        if ((TextView) view.findViewById(R.id.clear_debug_log) != null) {
            id = R.id.clear_debug_log_key_separator;
            View clearDebugLogKeySeparator = view.findViewById(R.id.clear_debug_log_key_separator);
            if (clearDebugLogKeySeparator != null) {
                id = R.id.client_trace_id_value;
                TextView clientTraceIdValue = (TextView) view.findViewById(R.id.client_trace_id_value);
                if (clientTraceIdValue != null) {
                    id = R.id.debug;
                    if ((LinearLayout) view.findViewById(R.id.debug) != null) {
                        id = R.id.debug_title;
                        if ((TextView) view.findViewById(R.id.debug_title) != null) {
                            id = R.id.exit_account;
                            ConstraintLayout exitLayout = (ConstraintLayout) view.findViewById(R.id.exit_account);
                            if (exitLayout != null) {
                                id = R.id.icon_avatar;
                                CircleImageView leftIcon = (CircleImageView) view.findViewById(R.id.icon_avatar);
                                if (leftIcon != null) {
                                    id = R.id.icon_exit;
                                    if ((ImageView) view.findViewById(R.id.icon_exit) != null) {
                                        id = R.id.ignore_battery;
                                        TextView ignoreBattery = (TextView) view.findViewById(R.id.ignore_battery);
                                        if (ignoreBattery != null) {
                                            id = R.id.ignore_battery_separator;
                                            View ignoreBatterySeparator = view.findViewById(R.id.ignore_battery_separator);
                                            if (ignoreBatterySeparator != null) {
                                                id = R.id.interval;
                                                FrameLayout interval = (FrameLayout) view.findViewById(R.id.interval);
                                                if (interval != null) {
                                                    id = R.id.intervalvalue;
                                                    if ((TextView) view.findViewById(R.id.intervalvalue) != null) {
                                                        id = R.id.label;
                                                        if ((TextView) view.findViewById(R.id.label) != null) {
                                                            id = R.id.label1;
                                                            TextView label1 = (TextView) view.findViewById(R.id.label1);
                                                            if (label1 != null) {
                                                                id = R.id.label11;
                                                                if ((TextView) view.findViewById(R.id.label11) != null) {
                                                                    id = R.id.label12;
                                                                    if ((TextView) view.findViewById(R.id.label12) != null) {
                                                                        id = R.id.label14;
                                                                        if ((TextView) view.findViewById(R.id.label14) != null) {
                                                                            id = R.id.method;
                                                                            if ((TextView) view.findViewById(R.id.method) != null) {
                                                                                id = R.id.method_info;
                                                                                TextView afterText = (TextView) view.findViewById(R.id.method_info);
                                                                                if (afterText != null) {
                                                                                    id = R.id.method_view;
                                                                                    ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.method_view);
                                                                                    if (layout != null) {
                                                                                        id = R.id.notification_enter_test;
                                                                                        TextView notificationEnterTest = (TextView) view.findViewById(R.id.notification_enter_test);
                                                                                        if (notificationEnterTest != null) {
                                                                                            id = R.id.notification_exit_test;
                                                                                            TextView notificationExitTest = (TextView) view.findViewById(R.id.notification_exit_test);
                                                                                            if (notificationExitTest != null) {
                                                                                                id = R.id.notification_sound;
                                                                                                SwitchCompat notificationSound = (SwitchCompat) view.findViewById(R.id.notification_sound);
                                                                                                if (notificationSound != null) {
                                                                                                    id = R.id.notification_vibrate;
                                                                                                    SwitchCompat notificationVibrate = (SwitchCompat) view.findViewById(R.id.notification_vibrate);
                                                                                                    if (notificationVibrate != null) {
                                                                                                        id = R.id.points;
                                                                                                        if ((TextView) view.findViewById(R.id.points) != null) {
                                                                                                            id = R.id.points_info;
                                                                                                            TextView subtitleRight = (TextView) view.findViewById(R.id.points_info);
                                                                                                            if (subtitleRight != null) {
                                                                                                                id = R.id.points_view;
                                                                                                                ConstraintLayout smallBadge = (ConstraintLayout) view.findViewById(R.id.points_view);
                                                                                                                if (smallBadge != null) {
                                                                                                                    id = R.id.progress;
                                                                                                                    ProgressBar smallBar = (ProgressBar) view.findViewById(R.id.progress);
                                                                                                                    if (smallBar != null) {
                                                                                                                        id = R.id.refresh_fences;
                                                                                                                        ConstraintLayout smallLayout = (ConstraintLayout) view.findViewById(R.id.refresh_fences);
                                                                                                                        if (smallLayout != null) {
                                                                                                                            id = R.id.refresh_icon;
                                                                                                                            ImageView smallIcon = (ImageView) view.findViewById(R.id.refresh_icon);
                                                                                                                            if (smallIcon != null) {
                                                                                                                                id = R.id.scan_provider;
                                                                                                                                FrameLayout spinnerContainer = (FrameLayout) view.findViewById(R.id.scan_provider);
                                                                                                                                if (spinnerContainer != null) {
                                                                                                                                    id = R.id.scanprovider_value;
                                                                                                                                    TextView spinnerValue = (TextView) view.findViewById(R.id.scanprovider_value);
                                                                                                                                    if (spinnerValue != null) {
                                                                                                                                        id = R.id.send_debug_log;
                                                                                                                                        if ((TextView) view.findViewById(R.id.send_debug_log) != null) {
                                                                                                                                            id = R.id.send_debug_log_key_separator;
                                                                                                                                            View sendDebugLogKeySeparator = view.findViewById(R.id.send_debug_log_key_separator);
                                                                                                                                            if (sendDebugLogKeySeparator != null) {
                                                                                                                                                id = R.id.separator2;
                                                                                                                                                View separator2 = view.findViewById(R.id.separator2);
                                                                                                                                                if (separator2 != null) {
                                                                                                                                                    id = R.id.separator24;
                                                                                                                                                    View separator24 = view.findViewById(R.id.separator24);
                                                                                                                                                    if (separator24 != null) {
                                                                                                                                                        id = R.id.separator26;
                                                                                                                                                        View separator26 = view.findViewById(R.id.separator26);
                                                                                                                                                        if (separator26 != null) {
                                                                                                                                                            id = R.id.separator3;
                                                                                                                                                            View separator3 = view.findViewById(R.id.separator3);
                                                                                                                                                            if (separator3 != null) {
                                                                                                                                                                id = R.id.show_mode;
                                                                                                                                                                FrameLayout showMode = (FrameLayout) view.findViewById(R.id.show_mode);
                                                                                                                                                                if (showMode != null) {
                                                                                                                                                                    id = R.id.show_mode_value;
                                                                                                                                                                    TextView showModeValue = (TextView) view.findViewById(R.id.show_mode_value);
                                                                                                                                                                    if (showModeValue != null) {
                                                                                                                                                                        id = R.id.start_switch;
                                                                                                                                                                        SwitchCompat startSwitch = (SwitchCompat) view.findViewById(R.id.start_switch);
                                                                                                                                                                        if (startSwitch != null) {
                                                                                                                                                                            id = R.id.start_switch_separator;
                                                                                                                                                                            View startSwitchSeparator = view.findViewById(R.id.start_switch_separator);
                                                                                                                                                                            if (startSwitchSeparator != null) {
                                                                                                                                                                                id = R.id.system_permissions;
                                                                                                                                                                                TextView systemPermissions = (TextView) view.findViewById(R.id.system_permissions);
                                                                                                                                                                                if (systemPermissions != null) {
                                                                                                                                                                                    id = R.id.teams;
                                                                                                                                                                                    if ((TextView) view.findViewById(R.id.teams) != null) {
                                                                                                                                                                                        id = R.id.teams_count;
                                                                                                                                                                                        TextView teamsCount = (TextView) view.findViewById(R.id.teams_count);
                                                                                                                                                                                        if (teamsCount != null) {
                                                                                                                                                                                            id = R.id.theme;
                                                                                                                                                                                            FrameLayout themeFrame = (FrameLayout) view.findViewById(R.id.theme);
                                                                                                                                                                                            if (themeFrame != null) {
                                                                                                                                                                                                id = R.id.theme_value;
                                                                                                                                                                                                TextView themeValue = (TextView) view.findViewById(R.id.theme_value);
                                                                                                                                                                                                if (themeValue != null) {
                                                                                                                                                                                                    id = R.id.trace_id;
                                                                                                                                                                                                    if ((FrameLayout) view.findViewById(R.id.trace_id) != null) {
                                                                                                                                                                                                        id = R.id.version;
                                                                                                                                                                                                        if ((TextView) view.findViewById(R.id.version) != null) {
                                                                                                                                                                                                            id = R.id.version_title;
                                                                                                                                                                                                            if ((FrameLayout) view.findViewById(R.id.version_title) != null) {
                                                                                                                                                                                                                id = R.id.version_value;
                                                                                                                                                                                                                TextView versionValue = (TextView) view.findViewById(R.id.version_value);
                                                                                                                                                                                                                if (versionValue != null) {
                                                                                                                                                                                                                    id = R.id.wmid_bottom;
                                                                                                                                                                                                                    if ((TextView) view.findViewById(R.id.wmid_bottom) != null) {
                                                                                                                                                                                                                        id = R.id.wmid_top;
                                                                                                                                                                                                                        TextView wmidTop = (TextView) view.findViewById(R.id.wmid_top);
                                                                                                                                                                                                                        if (wmidTop != null) {
                                                                                                                                                                                                                            // The layout's root must be a LinearLayout. Any
                                                                                                                                                                                                                            // other root type makes this cast throw
                                                                                                                                                                                                                            // ClassCastException after all the views were found.
                                                                                                                                                                                                                            LinearLayout root = (LinearLayout) view;
                                                                                                                                                                                                                            // Arguments are positional and must follow the
                                                                                                                                                                                                                            // ListItemViews constructor order exactly. Swapping
                                                                                                                                                                                                                            // two views of the same type would compile but bind
                                                                                                                                                                                                                            // the wrong widgets.
                                                                                                                                                                                                                            this.binding = new ListItemViews(
                                                                                                                                                                                                                                    root,
                                                                                                                                                                                                                                    clearDebugLogKeySeparator,
                                                                                                                                                                                                                                    clientTraceIdValue,
                                                                                                                                                                                                                                    exitLayout,
                                                                                                                                                                                                                                    leftIcon,
                                                                                                                                                                                                                                    ignoreBattery,
                                                                                                                                                                                                                                    ignoreBatterySeparator,
                                                                                                                                                                                                                                    interval,
                                                                                                                                                                                                                                    label1,
                                                                                                                                                                                                                                    afterText,
                                                                                                                                                                                                                                    layout,
                                                                                                                                                                                                                                    notificationEnterTest,
                                                                                                                                                                                                                                    notificationExitTest,
                                                                                                                                                                                                                                    notificationSound,
                                                                                                                                                                                                                                    notificationVibrate,
                                                                                                                                                                                                                                    subtitleRight,
                                                                                                                                                                                                                                    smallBadge,
                                                                                                                                                                                                                                    smallBar,
                                                                                                                                                                                                                                    smallLayout,
                                                                                                                                                                                                                                    smallIcon,
                                                                                                                                                                                                                                    spinnerContainer,
                                                                                                                                                                                                                                    spinnerValue,
                                                                                                                                                                                                                                    sendDebugLogKeySeparator,
                                                                                                                                                                                                                                    separator2,
                                                                                                                                                                                                                                    separator24,
                                                                                                                                                                                                                                    separator26,
                                                                                                                                                                                                                                    separator3,
                                                                                                                                                                                                                                    showMode,
                                                                                                                                                                                                                                    showModeValue,
                                                                                                                                                                                                                                    startSwitch,
                                                                                                                                                                                                                                    startSwitchSeparator,
                                                                                                                                                                                                                                    systemPermissions,
                                                                                                                                                                                                                                    teamsCount,
                                                                                                                                                                                                                                    themeFrame,
                                                                                                                                                                                                                                    themeValue,
                                                                                                                                                                                                                                    versionValue,
                                                                                                                                                                                                                                    wmidTop);
                                                                                                                                                                                                                            // Reached only when every lookup in the chain
                                                                                                                                                                                                                            // succeeded; all other paths fall through to the
                                                                                                                                                                                                                            // exception below.
                                                                                                                                                                                                                            return root;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the layout lacked R.id.progress, id would hold R.id.progress here, and
        // the message would end with that view's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Uses AppCompatDelegate night-mode constants: MODE_NIGHT_NO is 1, MODE_NIGHT_YES is 2 and
     * MODE_NIGHT_FOLLOW_SYSTEM is -1. Any other stored number gives an empty title.
     */
    public final String getThemeTitle(int value) {
        switch (value) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return getString(R.string.settings_item_ui_black_theme_light_title);
            case AppCompatDelegate.MODE_NIGHT_YES:
                return getString(R.string.settings_item_ui_black_theme_dark_title);
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
                return getString(R.string.settings_item_ui_black_theme_system_title);
            default:
                return "";
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListItemViews binding = this.binding;
        // Returns quietly when there is no binding, in which case no row is filled and no listener
        // is set.
        if (binding == null) return;
        // The switch is on when the helper's config is not stopped. applyEnabledState then shows
        // or hides the interval row and its separator to match.
        boolean badgeImageChecked = this.getSettingsHelper().config.isStopped() == false;
        binding.startSwitch.setChecked(badgeImageChecked);
        this.applyEnabledState(badgeImageChecked);
        // The listener is attached after setChecked, so filling in the initial state does not fire
        // it. Swapping these two lines would run the handler with code 1 on every view creation.
        binding.startSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));

        // The stored interval is looked up in the parsed values, and the entry at the same index
        // becomes the label. With values [15000, 60000] and a stored 60000, index 1 is chosen and
        // entries[1] is shown.
        long indexOp = this.getSettingsHelper().config.getIntervalMillis();
        String[] entries = this.scanPeriodEntries;
        if (entries == null) {
            entries = this.getResources().getStringArray(R.array.scan_period_entries);
            this.scanPeriodEntries = entries;
        }
        Long[] values = this.getScanPeriodValues();
        // ArraysKt.indexOf compares with equals, so the boxed Long is matched by value. An
        // interval not present in the array gives -1, and the label becomes an empty string.
        int i = ArraysKt.indexOf(values, indexOp);
        String entry;
        if (i < 0) {
            entry = "";
        } else {
            // getOrNull guards against the entries array being shorter than the values array. A
            // missing entry also shows an empty string.
            String entryNi = (String) ArraysKt.getOrNull(entries, i);
            entry = entryNi != null ? entryNi : "";
        }
        View frame = binding.interval;
        // intervalvalue is not kept in the binding, so it is found inside the interval frame. This
        // relies on it being a descendant of that frame.
        TextView titleNi = frame.findViewById(R.id.intervalvalue);
        titleNi.setText(entry);

        // Code 10 identifies the interval row to SettingsClickListener; every listener in this
        // method shares that class and differs only by its code.
        frame.setOnClickListener(new SettingsClickListener(this, 10));
        // Day and month only, for example 05/03, used for the first and last event dates in the
        // summary below.
        SimpleDateFormat dateFormat13 = new SimpleDateFormat("dd/MM");

        SettingsViewModel settingsViewModel = this.viewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Stored geo events: total count and the dates of the two boundary events
        BoxQueryHelper repository = settingsViewModel.eventStore;
        // The read lock is held only around building, running and closing each query, and the
        // finally block releases it even if the query throws.
        Lock firstLock = repository.readLock;
        Box box = repository.box;
        firstLock.lock();
        Property pk;
        WMGeoEvent2 firstEvent;
        try {
            QueryBuilder builder = box.query();
            pk = WMGeoEvent2_.pk;
            // Order flag 0 sorts by primary key ascending, so findFirst returns the event with the
            // lowest key; the second query uses flag 1, descending, for the highest key.
            builder.order(pk, 0);
            Query query = builder.build();
            firstEvent = (WMGeoEvent2) query.findFirst();
            query.close();
        } finally {
            firstLock.unlock();
        }
        EventsSummary counter;
        // The second query runs only when the box has at least one event. With exactly one event,
        // both queries return the same object, and the summary has equal first and last dates.
        if (firstEvent != null) {
            Lock secondLock = repository.readLock;
            secondLock.lock();
            WMGeoEvent2 lastEvent;
            try {
                QueryBuilder builder = box.query();
                builder.order(pk, 1);
                Query query = builder.build();
                lastEvent = (WMGeoEvent2) query.findFirst();
                query.close();
            } finally {
                secondLock.unlock();
            }
            // Any null along this chain leaves counter null. An empty box, or a boundary event
            // without a date, therefore leaves points_info with its layout text.
            if (lastEvent != null) {
                Date firstDate = firstEvent.date;
                if (firstDate != null) {
                    Date lastDate = lastEvent.date;
                    if (lastDate != null) {
                        // ObjectBox treats a maxCount of 0 as no limit, so this is the total
                        // number of stored events. It is read outside the lock, after the two
                        // boundary queries.
                        long count = box.count(0L);
                        counter = new EventsSummary(count, firstDate, lastDate);
                    } else {
                        counter = null;
                    }
                } else {
                    counter = null;
                }
            } else {
                counter = null;
            }
        } else {
            counter = null;
        }
        if (counter != null) {
            // German symbols with the grouping separator replaced by a space and groups of three
            // digits. For example, 1234567 events format as "1 234 567"; the decimal separator
            // never appears, because the count is whole.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###", new DecimalFormatSymbols(Locale.GERMAN) {
                {
                    setDecimalSeparator('.');
                    setGroupingSeparator(' ');
                }
            });

            // Produces text shaped like "1 234 567 (dd/MM-dd/MM)": the total, then the lowest-key
            // and highest-key event dates in that order, whichever is earlier in time.
            String formatted = formatter.format(counter.count)
                    + " (" + dateFormat13.format(counter.firstDate)
                    + "-" + dateFormat13.format(counter.lastDate) + ")";

            TextView footer2 = binding.pointsInfo;
            footer2.setText(formatted);
        }

        // The points row gets code 9 whether or not a summary was shown, so it stays clickable
        // with an empty box.
        SettingsClickListener labelClickListener = new SettingsClickListener(this, 9);
        binding.pointsView.setOnClickListener(labelClickListener);

        TextView labelView = binding.label1;
        labelView.setText(R.string.preference_scan_provider_title);

        // Stored under key "pU9GaDSn8" with 1 as the default, so a user who never chose a provider
        // matches id 1 and sees the title for code 1.
        int providerId = this.getSettings().preferences.getInt("pU9GaDSn8", 1);

        Integer provider = null;
        // The loop checks the stored code against the accepted ids, unboxing each Integer;
        // provider stays null when nothing matches.
        for (var id : scanProviderIds) {
            if (id == providerId) {
                provider = id;
                break;
            }
        }
        View frameLayout = binding.scanProvider;

        // An unknown stored code hides the whole provider row instead of showing a blank title,
        // and no click listener is attached to it.
        if (provider == null) {
            frameLayout.setVisibility(View.GONE);
        } else {
            String providerTitle = this.getProviderTitle(provider);
            binding.scanproviderValue.setText(providerTitle);
            frameLayout.setOnClickListener(new SettingsClickListener(this, 2));
        }

        var id = this.getSettings().preferences.getInt("5Ve7ur6w", 1);
        Integer traceId = null;
        // Only a stored value that appears in MimeTypeLookup.showModes gets a title and a click
        // handler on show_mode. The stored value defaults to 1; any other value hides show_mode.
        for (var traceIdVal : ShowModeUtils.showModes) {
            if (traceIdVal == id) {
                traceId = traceIdVal;
                break;
            }
        }

        if (traceId == null) {
            binding.showMode.setVisibility(View.GONE);
        } else {
            TextView logoutLabel = binding.showModeValue;
            var ctx = logoutLabel.getContext();
            // The title comes from ShowModeUtils using the value view's own context; the row then
            // gets listener code 1.
            logoutLabel.setText(ShowModeUtils.getShowModeTitle(ctx, traceId));

            SettingsClickListener methodTextClickListener = new SettingsClickListener(this, 1);
            binding.showMode.setOnClickListener(methodTextClickListener);
        }

        int infoExpected;
        // The default depends on the running API level. Above 28 a missing "theme" value means
        // follow system, so the system title is shown; on 28 or below it means light, giving the
        // light title.
        if (Build.VERSION.SDK_INT > 28) infoExpected = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        else infoExpected = AppCompatDelegate.MODE_NIGHT_NO;
        // A value stored under "theme" overrides the default. For example, a stored 2 shows the
        // dark title on any API level.
        var theme = this.getSettings().preferences.getInt("theme", infoExpected);
        String themeTitle = this.getThemeTitle(theme);

        TextView infoTextView = binding.themeValue;
        infoTextView.setText(themeTitle);

        SettingsClickListener infoFrameClickListener = new SettingsClickListener(this, 6);
        binding.theme.setOnClickListener(infoFrameClickListener);

        // Code 11 on the system permissions row; this row has no value text to fill.
        binding.systemPermissions.setOnClickListener(new SettingsClickListener(this, 11));

        // Read under key "pU9GatS1" with default 0, so with nothing stored the method row shows
        // the thread title from getLocationExecuteTitle.
        int ignoreBatterySelection = this.getSettings().preferences.getInt("pU9GatS1", 0);
        String ignoreBatteryTitle = getLocationExecuteTitle(ignoreBatterySelection);

        binding.methodInfo.setText(ignoreBatteryTitle);

        // Codes 7, 3 and 8 go to the method row and to the two notification test rows.
        SettingsClickListener amountTextClickListener = new SettingsClickListener(this, 7);
        binding.methodView.setOnClickListener(amountTextClickListener);
        SettingsClickListener buttonClickListener = new SettingsClickListener(this, 3);
        binding.notificationEnterTest.setOnClickListener(buttonClickListener);

        SettingsClickListener statusTextClickListener = new SettingsClickListener(this, 8);
        binding.notificationExitTest.setOnClickListener(statusTextClickListener);

        // The battery row and its separator are forced visible on every view creation, whatever
        // visibility the layout declares. The visibility checks only skip redundant calls.
        View cardLayout = binding.ignoreBattery;
        if (cardLayout.getVisibility() != View.VISIBLE) {
            cardLayout.setVisibility(View.VISIBLE);
        }

        View view7 = binding.ignoreBatterySeparator;
        if (view7.getVisibility() != View.VISIBLE) {
            view7.setVisibility(View.VISIBLE);
        }

        // Code 5 on the battery row, attached after it is made visible.
        cardLayout.setOnClickListener(new SettingsClickListener(this, 5));

        // Both notification switches follow the same order as the start switch: set the stored
        // state first, then attach the listener, so the initial setChecked does not reach the
        // handler.
        boolean geoEnabled = this.getSettings().isNotificationSound();
        SwitchCompat geoSwitch = binding.notificationSound;
        geoSwitch.setChecked(geoEnabled);

        // Checked-change code 0 for sound and code 2 for vibrate; code 1 belongs to the start
        // switch.
        geoSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));

        boolean bg23Enabled = this.getSettings().isNotificationVibrate();
        SwitchCompat bg23Switch = binding.notificationVibrate;
        bg23Switch.setChecked(bg23Enabled);

        bg23Switch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 2));

        String authWmid = this.getSettings().getWmid();
        View layout = binding.exitAccount;
        // A null or empty WMID hides the exit_account row entirely, which also skips loading the
        // avatar and its click handler.
        if (authWmid == null || authWmid.length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            StringBuilder builder = new StringBuilder();
            // Formats a single argument, so for a WMID of 123 the top line reads "WMID: 123".
            builder.append(String.format("WMID: %s", Arrays.copyOf(new Object[]{authWmid}, 1)));

            TextView infoNote = binding.wmidTop;
            infoNote.setText(builder.toString());

            CircleImageView avatarView = binding.iconAvatar;
            Context context1 = avatarView.getContext();
            // The loader holder is shared through a static field and created lazily from the
            // application context, so this fragment's context is not held by it.
            if (ImageLoaderHolder.instance == null) {
                ImageLoaderHolder.instance = new ImageLoaderHolder(context1.getApplicationContext());
            }
            ImageLoaderHolder imageLoader = ImageLoaderHolder.instance;
            Intrinsics.checkNotNull(imageLoader);
            // The int under "G&d_uH4J", default 0, is mapped by WMContact to a logo resource. That
            // resource is passed to load along with the WMID, the avatar view and FitCenter
            // scaling.
            int logoResId = WMContact.getPassportMicroLogoResourceId(this.getSettings().preferences.getInt("G&d_uH4J", 0));
            imageLoader.load(authWmid, avatarView, 0, logoResId, ImageScale.FitCenter);

            // ClickHandler receives the binding as well as this fragment, so the handler for code
            // 5 works on the views that existed when it was attached.
            layout.setOnClickListener(new ClickHandler(5, binding, this));
        }

        // Fills teams_count from the settings repository's box count; the refresh row then gets
        // code 4.
        showBalance(binding);
        SettingsClickListener secondaryActionClickListener = new SettingsClickListener(this, 4);
        binding.refreshFences.setOnClickListener(secondaryActionClickListener);

        AppBar appBar = binding.root.findViewById(R.id.wm_id_appbar);
        // When the layout has no wm_id_appbar, the method ends here. The version, trace id and the
        // flag set on the previous back stack entry are then skipped too.
        if (appBar == null) return;

        appBar.setTitle(R.string.settings);
        appBar.setHomeButton(R.drawable.ic_arrow_back_white_24px);
        appBar.setAppBarEventsListener(new ClickListener(this, 6));

        TextView infoValue = binding.versionValue;
        infoValue.setText("1.0.230");

        // The trace id is shown as text, and tapping it triggers listener code 0.
        String theme2 = ClientTrace.getTraceId();
        TextView theme3 = binding.clientTraceIdValue;
        theme3.setText(theme2);
        theme3.setOnClickListener(new SettingsClickListener(this, 0));

        // Marks in the previous back stack entry's saved state that settings were opened
        NavBackStackEntry previousEntry = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
        // There is no previous entry when this screen is the first on the back stack, and in that
        // case no flag is set.
        if (previousEntry != null) {
            SavedStateHandle handle = previousEntry.getSavedStateHandle();
            if (handle != null) {
                // The screen below can read "SETTINGS" as true from its own SavedStateHandle once
                // it is shown again.
                handle.set("SETTINGS", Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be collected, and it turns later
        // applyEnabledState calls into no-ops until a new view exists.
        binding = null;
    }

    /**
     * Logs this device out of its account and returns to the start screen, as the main screen's
     * log out does.
     */
    public final void exitFromAccount() {
        // requireContext throws if the fragment is detached. Navigation then goes to
        // navigation_start and pops the back stack up to and including navigation_main, so Back
        // does not return to main.
        ClassNames.logout(requireContext(), getSettings(), storage, sessionManager);
        NavHostFragment.findNavController(this).navigate(R.id.navigation_start, null,
                new NavOptions.Builder().setPopUpTo(R.id.navigation_main, true).build());
    }

    public final void initContext() {
        // The wrapper is built once per instance; later calls keep the first wrapper even if the
        // base context changes. contextReady is taken from the base context at the same moment.
        if (hiltContext == null) {
            Context context = super.getContext();
            hiltContext = new FragmentContextWrapper(context, this);
            contextReady = ComponentManager2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFields() {
        // The flag is checked and set without a lock, so this relies on attach callbacks arriving
        // on the main thread.
        if (!injected) {
            injected = true;
            // generatedComponent returns the shared component object, which is cast to
            // AppSingletons. Each provider's get supplies one collaborator, and these are stored
            // in the fields that the getters and handlers read.
            AppSingletons singletons = (AppSingletons) generatedComponent();
            settings = (ClientConfig) singletons.clientConfigProvider.get();
            storage = (BoxStore) singletons.boxStoreProvider.get();
            sessionManager = (SessionManager) singletons.sessionManagerProvider.get();
            geoHelper = (FenceNotifier) singletons.fenceNotifierProvider.get();
            settingsHelper = (SettingsHelper) singletons.settingsHelperProvider.get();
        }
    }

    /**
     * Returns without effect when no view exists. Otherwise the interval row and its separator
     * show or hide together, and the start switch text color follows the same flag.
     */
    public final void applyEnabledState(boolean enabled) {
        ListItemViews binding = this.binding;
        if (binding == null) return;
        // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
        int visibility = enabled ? View.VISIBLE : View.GONE;
        int color = enabled
                ? R.color.wm_item_title_n
                : R.color.wm_item_rightinfo_negative_n;

        binding.startSwitchSeparator.setVisibility(visibility);
        binding.interval.setVisibility(visibility);

        // The color is resolved through the switch's own context, so themed color resources follow
        // that view's theme.
        Context ctx = binding.startSwitch.getContext();
        int textColor =
                ContextCompat.getColor(ctx, color);
        binding.startSwitch.setTextColor(textColor);
    }

    /**
     * Takes the binding as a parameter rather than reading the field, so the caller chooses which
     * view set is updated.
     */
    public final void showBalance(ListItemViews binding) {
        SettingsViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A maxCount of 0 means an uncapped count of the settings repository's box.
        long balance = viewModel.settingsRepository.box.count(0L);
        // Only a positive count is shown. With zero records, teams_count keeps whatever text the
        // layout gives it, rather than showing "0".
        if (balance > 0) {
            String balanceText = String.valueOf(balance);
            binding.teamsCount.setText(balanceText);
        }
    }
}
