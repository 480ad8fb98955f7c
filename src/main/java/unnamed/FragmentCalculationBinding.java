/*
 * Holds the calculation screen's views as final fields that the constructor sets once, so screen
 * code reaches each view through a field. The constructor stores each argument as given, with no
 * null or type check beyond the parameter types, and its parameters follow the field order.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvolia.my.v3.component.table.JournalDaySheetTable;
import com.zalvolia.my.v3.component.table.JournalMonthGridTable;

/**
 * The views of fragment_calculation that CalculationFragment uses, named after their ids.
 */
public final class FragmentCalculationBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageView arrowLeft;
    public final AppCompatImageView arrowRight;
    public final TextView dayInfo;
    public final JournalDaySheetTable daySheetTable;
    public final FrameLayout iconContainer;
    public final SwipeRefreshLayout listRefresher;
    public final JournalMonthGridTable monthGridTable;
    public final TextView monthInfo;
    /**
     * pin is typed as ImageView, so either AppCompatImageView arrow would also be accepted here
     * without a compile error.
     */
    public final ImageView pin;
    public final ProgressBar progress;
    public final ConstraintLayout timetracking;
    public final TextView title;
    /**
     * titleProgress and progress are both ProgressBar, so only the parameter position tells them
     * apart.
     */
    public final ProgressBar titleProgress;

    /**
     * Several parameters share a type: arrowLeft and arrowRight; dayInfo, monthInfo and title;
     * progress and titleProgress. If the arguments are swapped at a call site, the code still
     * compiles but binds the wrong view to the field.
     */
    public FragmentCalculationBinding(RelativeLayout rootView, AppCompatImageView arrowLeft, AppCompatImageView arrowRight,
            TextView dayInfo, JournalDaySheetTable daySheetTable, FrameLayout iconContainer, SwipeRefreshLayout listRefresher,
            JournalMonthGridTable monthGridTable, TextView monthInfo, ImageView pin, ProgressBar progress,
            ConstraintLayout timetracking, TextView title, ProgressBar titleProgress) {
        this.rootView = rootView;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.dayInfo = dayInfo;
        this.daySheetTable = daySheetTable;
        this.iconContainer = iconContainer;
        this.listRefresher = listRefresher;
        this.monthGridTable = monthGridTable;
        this.monthInfo = monthInfo;
        this.pin = pin;
        this.progress = progress;
        this.timetracking = timetracking;
        this.title = title;
        this.titleProgress = titleProgress;
    }
}
