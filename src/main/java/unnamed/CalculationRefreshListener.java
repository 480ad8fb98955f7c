package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvolia.geo.ui.main.calculation.CalculationFragment;

/**
 * The calculation screen pulled down: loads the selected day again; the refresher's spinner
 * stops when it is shown.
 */
public final class CalculationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CalculationFragment fragment;
    public final SwipeRefreshLayout refresher;

    public CalculationRefreshListener(CalculationFragment fragment, SwipeRefreshLayout refresher) {
        this.fragment = fragment;
        this.refresher = refresher;
    }

    @Override
    public void onRefresh() {
        fragment.updateSelectedDate(false);
    }
}
