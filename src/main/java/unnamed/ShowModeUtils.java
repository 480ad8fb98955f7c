package unnamed;

import android.content.Context;

import com.zalvolia.geo.R;

/**
 * What the main screen's list shows (the setting "5Ve7ur6w"): 0 the places (fences), 1 the teams.
 */
public final class ShowModeUtils {
    public static final Integer[] showModes = {0, 1};

    private ShowModeUtils() {
    }

    public static String getShowModeTitle(Context context, int mode) {
        switch (mode) {
            case 0:
                return context.getString(R.string.title_control_areas);
            case 1:
                return context.getString(R.string.preference_show_mode_teams_title);
            default:
                return "";
        }
    }
}
