/*
 * Shows a month grid and a day sheet for one team, taking the team from navigation arguments and
 * the data from CalculationViewModel. onCreateView fetches the ViewModel, gives it the team id and
 * binds the layout's views; onViewCreated reads colors, starts at the current month, wires the
 * refresh gesture, day selection, app bar, arrows and time-tracking row, and launches
 * LifecycleCollector. A day change flows through updateSelectedDate into loadCalendarDay, which
 * records year and month and launches LoadCalendarDayBlock. The binding exists only between
 * onCreateView and onDestroyView, and each view helper returns early without it.
 */
package com.zalvolia.geo.ui.main.calculation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvolia.geo.R;
import com.zalvolia.my.components.appbar.AppBar;
import com.zalvolia.my.v3.component.common.WMBadge;
import com.zalvolia.my.v3.component.table.JournalDaySheetTable;
import com.zalvolia.my.v3.component.table.JournalMonthGridTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavArgsLazy;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppSingletons;
import unnamed.CalculationClickListener;
import unnamed.CalculationNavArgs;
import unnamed.CalculationRefreshListener;
import unnamed.ClickListener;
import unnamed.ComponentManager;
import unnamed.ComponentManager2;
import unnamed.DaySelectionCallback;
import unnamed.FragmentCalculationBinding;
import unnamed.FragmentContextWrapper;
import unnamed.LifecycleCollector;
import unnamed.LoadCalendarDayBlock;
import unnamed.ViewModelFactories;

public final class CalculationFragment extends Fragment implements ComponentManager, DaySelectionCallback {
    /**
     * Built once by ensureContextWrapper around the base context and returned by getContext.
     */
    public FragmentContextWrapper injectedContext;
    /**
     * When true, getContext hands back the wrapper even when the base context is null.
     */
    public boolean usesHiltContext;
    public final Object componentLock;
    /**
     * Volatile for the double-checked creation in generatedComponent, giving one ComponentManager2
     * per fragment.
     */
    public volatile ComponentManager2 componentManager;
    /**
     * Set on the first onAttach so the component lookup there runs once, whichever overload is
     * called.
     */
    public boolean injected;

    /**
     * Parsed from requireArguments on the first getValue, so the first read must happen while
     * arguments are attached; onCreateView and onViewCreated both read it.
     */
    public final NavArgsLazy<CalculationNavArgs> navArgsLazy;

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    public FragmentCalculationBinding binding;
    /**
     * Resolved in onViewCreated and zero before then; showContent restores the title to this
     * color.
     */
    public int normalTextColor;
    public int disabledColor;
    /**
     * showContent compares the title's tag with this color to leave a rejected title as it is.
     */
    public int rejectColor;
    public long selectedTime;

    public CalculationViewModel viewModel;

    /**
     * LLLL is the full stand-alone month name in the default locale.
     */
    public final SimpleDateFormat monthFormat;
    public int selectedYear;
    /**
     * The month is 1-based, 1 to 12, unlike Calendar.MONTH; both fields are set in onViewCreated
     * and by loadCalendarDay.
     */
    public int selectedMonth;

    public CalculationFragment() {
        this.componentLock=new Object();
        this.injected=false;
        this.navArgsLazy=new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CalculationNavArgs.class),this::requireArguments);
        this.monthFormat=new SimpleDateFormat("LLLL");
    }

    /**
     * Creates the wrapper only once and a later base context does not replace it, which is why
     * onAttach checks that an existing wrapper still belongs to the new activity.
     */
    public final void ensureContextWrapper() {
        if(injectedContext==null) {
            this.injectedContext=new FragmentContextWrapper(super.getContext(), this);
            this.usesHiltContext=ComponentManager2.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void setProgressVisible(boolean state) {
        FragmentCalculationBinding binding=this.binding;
        if(binding==null) return;
        ProgressBar pb=(ProgressBar)binding.progress;
        int visibility=state?View.VISIBLE:View.GONE;
        // Writes visibility only when it changes; without a binding the call does nothing.
        if(pb.getVisibility()!=visibility) pb.setVisibility(visibility);
    }
    /**
     * Switches from loading to content: hides both progress bars, re-enables the time-tracking row
     * and resets the title color.
     */
    public final void showContent() {
        setProgressVisible(false);

        FragmentCalculationBinding binding=this.binding;
        if(binding!=null) {
            int visibility=View.GONE;
            ((ProgressBar)binding.titleProgress).setVisibility(visibility);
            int visibility2=((FrameLayout)binding.iconContainer).getVisibility();
            // The pin is made visible only when the icon container is not visible at this moment;
            // this method never hides the pin.
            if (visibility2!=View.VISIBLE) {
                visibility=View.VISIBLE;
                ((ImageView)binding.pin).setVisibility(visibility);
            }
        }

        binding=this.binding;
        if(binding==null) return;
        ((ConstraintLayout)binding.timetracking).setEnabled(true);
        TextView view=(TextView)binding.title;
        // The tag holds the last color applied; when it equals rejectColor the title keeps that
        // color, otherwise it is tagged and painted with normalTextColor.
        if(!Intrinsics.areEqual(view.getTag(),this.rejectColor)) { view.setTag(Integer.valueOf(normalTextColor)); view.setTextColor(normalTextColor); }
    }
    public final void loadCalendarDay(Calendar calendar) {
        int year=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January (0) is stored as 1.
        int month=calendar.get(Calendar.MONTH)+1;
        int day=calendar.get(Calendar.DAY_OF_MONTH);

        // Stored before the launch so a later updateSelectedDate rebuilds the date from the same
        // year and month.
        this.selectedMonth=month;
        this.selectedYear=year;

        // Runs in the fragment's lifecycle scope, so the load is cancelled when the fragment is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new LoadCalendarDayBlock(this,year,month,day));
    }
    /**
     * Rebuilds the selected date as midnight GMT from the stored year and month and the grid's
     * selected day, then reloads it; passing true also shows the spinner first.
     */
    public final void updateSelectedDate(boolean progress) {
        FragmentCalculationBinding binding=this.binding;
        if(binding==null) return;

        if(progress) setProgressVisible(true);

        Calendar calendar=Calendar.getInstance();
        TimeZone zone=TimeZone.getTimeZone("GMT");
        calendar.setTimeZone(zone);
        calendar.set(Calendar.YEAR,selectedYear);
        // Converted back to 0-based: selectedMonth 3 becomes Calendar.MONTH 2, March.
        calendar.set(Calendar.MONTH,selectedMonth-1);

        JournalMonthGridTable gridTable=(JournalMonthGridTable)binding.monthGridTable;
        int day=gridTable.getSelectedDay();
        // The day comes from the grid rather than stored state, so the grid's current selection
        // decides it.
        calendar.set(Calendar.DAY_OF_MONTH,day);

        calendar.set(Calendar.HOUR_OF_DAY,0);
        // Hour set to 0 with minute, second and millisecond cleared gives midnight of that day in
        // GMT.
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        int intValue=2;
        // 2 is Calendar.MONDAY; the week start does not change the year, month and day passed on.
        calendar.setFirstDayOfWeek(intValue);

        loadCalendarDay(calendar);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory=super.getDefaultViewModelProviderFactory();
        // Wrapping the default factory lets ViewModels created for this fragment receive
        // dependencies from its component.
        return ViewModelFactories.getFragmentFactory(this,factory);
    }
    @Override
    public final Object generatedComponent() {
        if(componentManager==null) {
            Object lock=componentLock;
            synchronized(lock) {
                if(componentManager==null) {
                    componentManager=new ComponentManager2(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext()==null && !this.usesHiltContext) {
            return null;
        }
        ensureContextWrapper();
        return injectedContext;
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper=this.injectedContext;
        // A wrapper left from an earlier attach must resolve to this same activity; attaching to a
        // different one fails with IllegalStateException.
        Preconditions.checkState(wrapper==null || ComponentManager2.findActivity(wrapper)==activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if(!this.injected) {
            this.injected=true;
            // The cast checks that the component provides this fragment's entry point
            ((AppSingletons)generatedComponent()).getClass();
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach; the flag makes the second one skip the
        // lookup.
        if(!this.injected) {
            this.injected=true;
            ((AppSingletons)generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel lives in the fragment's own store and is created by the wrapped factory.
        ViewModelStore store=getViewModelStore();
        ViewModelProvider.Factory factory=getDefaultViewModelProviderFactory();
        CreationExtras extras=getDefaultViewModelCreationExtras();

        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        ViewModelProvider viewModelProvider=new ViewModelProvider(store,factory,extras);

        KClass token=Reflection.getOrCreateKotlinClass(CalculationViewModel.class);
        String canonicalName=token.getQualifiedName();
        if(canonicalName==null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // ViewModelProvider's default key, so this is the instance a plain
        // get(CalculationViewModel.class) returns.
        String key="androidx.lifecycle.ViewModelProvider.DefaultKey:"+canonicalName;
        CalculationViewModel viewModel=viewModelProvider.get(key, CalculationViewModel.class);
        this.viewModel=viewModel;
        CalculationNavArgs args=(CalculationNavArgs)navArgsLazy.getValue();
        // teamId is set from the navigation arguments on each view creation, before the layout is
        // inflated.
        viewModel.teamId=args.team.getId();

        View root=inflater.inflate(com.zalvolia.geo.R.layout.fragment_calculation, container, false);

        // value always holds the last ID looked up, so when a view is missing the exception below
        // names exactly that ID; the chain stops at the first miss.
        int value=com.zalvolia.geo.R.id.arrow_left;
        AppCompatImageView arrowLeft=(AppCompatImageView)root.findViewById(value);
        if(arrowLeft!=null){
            value=com.zalvolia.geo.R.id.arrow_right;
            AppCompatImageView arrowRight=(AppCompatImageView)root.findViewById(value);
            if(arrowRight!=null){
                value=com.zalvolia.geo.R.id.badge;
                WMBadge badge=(WMBadge)root.findViewById(value);
                if(badge!=null){
                    value=com.zalvolia.geo.R.id.day_info;
                    TextView dayInfo=(TextView)root.findViewById(value);
                    if(dayInfo!=null){
                        value=com.zalvolia.geo.R.id.day_sheet_table;
                        JournalDaySheetTable dayTable=(JournalDaySheetTable)root.findViewById(value);
                        if(dayTable!=null){
                            value=com.zalvolia.geo.R.id.icon;
                            ImageView icon=(ImageView)root.findViewById(value);
                            if (icon!=null) {
                                value=com.zalvolia.geo.R.id.icon_container;
                                FrameLayout iconContainer=(FrameLayout)root.findViewById(value);
                                if(iconContainer!=null){
                                    value=com.zalvolia.geo.R.id.listRefresher;
                                    SwipeRefreshLayout refresher=(SwipeRefreshLayout)root.findViewById(value);
                                    if(refresher!=null){
                                        value=com.zalvolia.geo.R.id.month_grid_table;
                                        JournalMonthGridTable monthTable=(JournalMonthGridTable)root.findViewById(value);
                                        if(monthTable!=null){
                                            value=com.zalvolia.geo.R.id.month_info;
                                            TextView monthInfo=(TextView)root.findViewById(value);
                                            if(monthInfo!=null){
                                                value=com.zalvolia.geo.R.id.pin;
                                                ImageView pin=(ImageView)root.findViewById(value);
                                                if(pin!=null){
                                                    value=com.zalvolia.geo.R.id.progress;
                                                    ProgressBar progress=(ProgressBar)root.findViewById(value);
                                                    if(progress!=null){
                                                        value=com.zalvolia.geo.R.id.timetracking;
                                                        ConstraintLayout timeTracking=(ConstraintLayout)root.findViewById(value);
                                                        if(timeTracking!=null){
                                                            value=com.zalvolia.geo.R.id.title;
                                                            TextView title=(TextView)root.findViewById(value);
                                                            if(title!=null){
                                                                value=com.zalvolia.geo.R.id.title_progress;
                                                                ProgressBar titleProgress=(ProgressBar)root.findViewById(value);
                                                                if(titleProgress!=null){
                                                                    // The layout's root must be a RelativeLayout for
                                                                    // this cast to succeed.
                                                                    RelativeLayout rootView=(RelativeLayout)root;

                                                                    this.binding=new FragmentCalculationBinding(rootView,arrowLeft,arrowRight,
                                                                            dayInfo,dayTable,iconContainer,refresher,
                                                                            monthTable,monthInfo,pin,progress,
                                                                            timeTracking,title,titleProgress);

                                                                    return rootView;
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

        // Reached only when a lookup returned null; for example, with no badge view the message
        // ends with the badge ID's resource name.
        String name=root.getResources().getResourceName(value);
        String message="Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment holding views past their lifetime and turns the
        // view helpers into no-ops.
        this.binding=null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater=super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment see a FragmentContextWrapper built around the inflater,
        // a new one on each call rather than injectedContext.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater,this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        Context context=view.getContext();
        // Colors are read before the binding check, so they are set even when no view is bound.
        this.normalTextColor= ContextCompat.getColor(context,com.zalvolia.geo.R.color.wm_dashboard_widget_more_body);
        this.disabledColor=ContextCompat.getColor(context,com.zalvolia.geo.R.color.disabled_color);
        this.rejectColor=ContextCompat.getColor(context,com.zalvolia.geo.R.color.wm_reject_button_fg);

        FragmentCalculationBinding binding=this.binding;
        if(binding==null) return;

        int[] colors={com.zalvolia.geo.R.color.wm_pulltorefresh_part_1, com.zalvolia.geo.R.color.wm_pulltorefresh_part_3};
        SwipeRefreshLayout refresher=(SwipeRefreshLayout)binding.listRefresher;
        // The refresher resolves these color resource IDs itself.
        refresher.setColorSchemeResources(colors);

        Calendar calendar=Calendar.getInstance();
        // The starting year and month come from the device's default time zone, while
        // updateSelectedDate rebuilds dates in GMT.
        selectedYear=calendar.get(Calendar.YEAR);
        selectedMonth=calendar.get(Calendar.MONTH)+1;
        refresher.setOnRefreshListener(new CalculationRefreshListener(this,refresher));

        JournalMonthGridTable monthTable=(JournalMonthGridTable)binding.monthGridTable;
        // This fragment, as DaySelectionCallback, receives the grid's day selections.
        monthTable.setCallback(this);

        FragmentCalculationBinding binding2=this.binding;
        if(binding2==null) return;
        RelativeLayout rootLayout=(RelativeLayout)binding2.rootView;
        if(rootLayout==null) return;
        // Without an app bar inside the root, setup stops here: no title, progress, collector or
        // click listeners are installed.
        AppBar appBar=(AppBar)rootLayout.findViewById(com.zalvolia.geo.R.id.wm_id_appbar);
        if(appBar==null) return;

        CalculationNavArgs args=(CalculationNavArgs)navArgsLazy.getValue();
        String name=args.team.getName();
        appBar.setTitle(name);

        appBar.setHomeButton(com.zalvolia.geo.R.drawable.ic_arrow_back_white_24px);
        appBar.setAppBarEventsListener(new ClickListener(this,0));

        // showContent is the helper that hides this spinner again.
        setProgressVisible(true);

        // Launched in the lifecycle scope, so it is cancelled with the fragment.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this),EmptyCoroutineContext.INSTANCE,CoroutineStart.DEFAULT,new LifecycleCollector(this));

        AppCompatImageView arrowLeft=(AppCompatImageView)binding.arrowLeft;
        // One listener class serves three views, told apart by index: 0 for the left arrow, 1 for
        // the right arrow, 2 for the time-tracking row.
        CalculationClickListener listener=new CalculationClickListener(this, 0);
        arrowLeft.setOnClickListener(listener);

        AppCompatImageView arrowRight=(AppCompatImageView)binding.arrowRight;
        CalculationClickListener listener2=new CalculationClickListener(this, 1);
        arrowRight.setOnClickListener(listener2);

        ConstraintLayout timeTracking=(ConstraintLayout)binding.timetracking;
        CalculationClickListener listener3=new CalculationClickListener(this, 2);
        timeTracking.setOnClickListener(listener3);
    }
}
