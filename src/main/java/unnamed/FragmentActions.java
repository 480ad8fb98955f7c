/*
 * Handles app bar menu picks for one of three targets, chosen by kind. Kind 0 changes the main
 * screen's sort order, kind 1 the tracking interval, and any other kind forwards the action to an
 * AppBar. The sort and interval paths always dismiss the host and return true. The AppBar path
 * returns false and leaves the host open when the bar has no listeners.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.main.MainFragment;
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel;
import com.zalvolia.my.components.appbar.AppBar;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class FragmentActions implements ActionCallback {
    /**
     * The two-argument constructor always sets 0; the three-argument one takes the value as given.
     */
    public final int kind;
    public final Object target;
    public final Host host;

    public FragmentActions(Host host, MainFragment mainFragment) {
        this.kind = 0;
        this.host = host;
        this.target = mainFragment;
    }

    private final void handleSortEvent(Object event) {
    }

    private final void handleIntervalEvent(Object event) {
    }

    private final void handleAppBarEvent(Object event) {
    }

    @Override
    public final void onEvent(Object event) {
        int kind = this.kind;
    }

    @Override
    public final boolean onAction(AppBarAction appBarAction) {
        String title = null;
        boolean z = true;
        Host host = this.host;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // The action id must be an Integer sort rule; anything else, or a null action,
                // skips straight to dismissing.
                Object tag = appBarAction != null ? appBarAction.id : null;
                Integer num = tag instanceof Integer ? (Integer) tag : null;
                if (num != null) {
                    int sortRule = num.intValue();
                    MainFragment it = (MainFragment) target;
                    MainFragmentViewModel vm = it.viewModel;
                    if (vm == null) {
                        // The helper throws, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Picking the current rule does no work. Otherwise the selected team is saved
                    // first, then the new rule is stored in the view model and committed
                    // synchronously to preferences.
                    if (vm.sortMode != sortRule) {
                        it.saveSelectedTeam();
                        vm = it.viewModel;
                        if (vm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vm.sortMode = sortRule;
                        vm.settingsStore.preferences.edit().putInt("5Ve7ur6w", sortRule).commit();
                        vm = it.viewModel;
                        if (vm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The sort runs on the IO dispatcher as a coroutine LiveData kept alive
                        // for 5000 ms after losing observers; its result is observed only for the
                        // fragment's view lifecycle.
                        LiveData liveToSort = CoroutineLiveDataKt.liveData(Dispatchers.getIO(), 5000L, new ApplySortTask(vm, sortRule));
                        LifecycleOwner lc = it.getViewLifecycleOwner();
                        SortResultHandler handler = new SortResultHandler(it, sortRule);
                        liveToSort.observe(lc, handler);
                    }
                }
                host.dismiss();
                return true;
            }
            case 1: {
                Object tag = appBarAction != null ? appBarAction.id : null;
                // A Long id is the new interval in milliseconds; with no binding or an unchanged
                // value, nothing is saved.
                Long l = tag instanceof Long ? (Long) tag : null;
                MainFragment it = (MainFragment) target;
                if (l != null) {
                    long value = l.longValue();
                    FragmentMainBinding binding = it.getBinding();
                    if (binding != null) {
                        SettingsHelper settingsHelper = it.getSettingsHelper();
                        Context context = binding.interval.getContext();
                        boolean checked = binding.startSwitch.isChecked();
                        ClientConfig config = settingsHelper.config;
                        if (value != config.getIntervalMillis()) {
                            // Saved with apply, so the write is asynchronous; when the start
                            // switch is checked, AlarmScheduler is asked to start again after 3000
                            // ms with the updated config.
                            config.preferences.edit().putLong("ecfWSbv4", value).apply();
                            if (checked) {
                                AlarmScheduler.scheduleStart(context, 3000L, true, settingsHelper.config, true);
                            }
                        }
                    }
                }
                FragmentMainBinding binding = it.getBinding();
                if (binding != null) {
                    // The label is updated even when the id was not a Long; a null action sets
                    // null text.
                    String text = appBarAction != null ? appBarAction.title : title;
                    ((TextView) binding.interval.findViewById(R.id.intervalvalue)).setText(text);
                }
                host.dismiss();
                return true;
            }
            default: {
                AppBar appBar = (AppBar) target;
                // With no listeners the action counts as unhandled and the host stays open.
                if (!appBar.eventsListeners.isEmpty()) {
                    appBar.notifyActionClicked(appBarAction);
                    host.dismiss();
                } else {
                    z = false;
                }
                return z;
            }
        }
    }

    public FragmentActions(Object target, Host host, int i) {
        this.kind = i;
        this.target = target;
        this.host = host;
    }
}
