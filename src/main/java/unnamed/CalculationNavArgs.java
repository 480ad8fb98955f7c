/*
 * Reads the calculation screen's team back from the Bundle that AppBarEventsHandler fills with
 * putSerializable, and throws instead of returning arguments without a team.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam;

/**
 * navigation_calculation's argument: the team whose time sheet is shown ("team", required).
 */
public final class CalculationNavArgs implements NavArgs {
    public final WMTimeTrackingTeam team;

    public CalculationNavArgs(WMTimeTrackingTeam team) {
        this.team = team;
    }

    public static CalculationNavArgs fromBundle(Bundle bundle) {
        // Lets getSerializable resolve the team's class with this app's class loader.
        bundle.setClassLoader(CalculationNavArgs.class.getClassLoader());
        // A missing key and a key holding null fail with different messages.
        if (!bundle.containsKey("team")) {
            throw new IllegalArgumentException("Required argument \"team\" is missing and does not have an android:defaultValue");
        }
        WMTimeTrackingTeam team = (WMTimeTrackingTeam) bundle.getSerializable("team");
        if (team == null) {
            throw new IllegalArgumentException("Argument \"team\" is marked as non-null but was passed a null value.");
        }
        return new CalculationNavArgs(team);
    }
}
