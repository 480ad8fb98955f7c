package unnamed;

import com.zalvolia.geo.ui.main.calculation.CalculationFragment;

/**
 * Loads the selected day again after a check-in, so that its sheet shows the new time.
 */
public final class CheckInReload implements Runnable {
    public final CalculationFragment fragment;

    public CheckInReload(CalculationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateSelectedDate(false);
    }
}
