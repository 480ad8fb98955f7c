/*
 * Holds the main screen's views as final fields that the constructor sets once, so screen code
 * reaches each view through a field. Each argument is stored as given, with no null check or check
 * that it is the expected view. The parameters follow the field order.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.my.v3.component.common.WMBadge;

import me.relex.circleindicator.CircleIndicator2;

/**
 * The views of fragment_main that MainFragment uses, named after their ids.
 */
public final class FragmentMainBinding {
    public final ConstraintLayout root;
    public final WMBadge badge;
    public final TextView emptyMessage;
    public final ConstraintLayout footer;
    public final FrameLayout iconContainer;
    public final CircleIndicator2 indicatorView;
    public final FrameLayout interval;
    public final RecyclerView list;
    public final TextView listHeader;
    public final ImageView pin;
    public final ProgressBar progress;
    public final SwitchCompat startSwitch;
    /**
     * This is typed as a plain View, so any view passed here is accepted.
     */
    public final View startSwitchSeparator;
    public final ConstraintLayout timetracking;
    public final TextView title;
    /**
     * titleProgress and progress are both ProgressBar, so only the parameter position tells them
     * apart.
     */
    public final ProgressBar titleProgress;

    /**
     * Arguments that share a type can be swapped and still compile, binding the wrong view. These
     * are the three ConstraintLayouts (root, footer and timetracking), the three TextViews
     * (emptyMessage, listHeader and title), the two FrameLayouts (iconContainer and interval) and
     * the two ProgressBars.
     */
    public FragmentMainBinding(ConstraintLayout root, WMBadge badge, TextView emptyMessage, ConstraintLayout footer,
                               FrameLayout iconContainer, CircleIndicator2 indicatorView, FrameLayout interval, RecyclerView list,
                               TextView listHeader, ImageView pin, ProgressBar progress, SwitchCompat startSwitch,
                               View startSwitchSeparator, ConstraintLayout timetracking, TextView title, ProgressBar titleProgress) {
        this.root = root;
        this.badge = badge;
        this.emptyMessage = emptyMessage;
        this.footer = footer;
        this.iconContainer = iconContainer;
        this.indicatorView = indicatorView;
        this.interval = interval;
        this.list = list;
        this.listHeader = listHeader;
        this.pin = pin;
        this.progress = progress;
        this.startSwitch = startSwitch;
        this.startSwitchSeparator = startSwitchSeparator;
        this.timetracking = timetracking;
        this.title = title;
        this.titleProgress = titleProgress;
    }
}
