package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.zalvolia.geo.R;
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;

import org.parceler.Parcels;

import kotlin.Pair;

/**
 * Main screen helpers.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * The location request a push put on the activity's intent ("pushTTData", with the action
     * "pushTTAction", 1 unless given), taken off the intent; null when there is none.
     */
    public static Pair<Integer, TimeTrackingLocationRequest> pushActionFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcelable wrapped = intent.getParcelableExtra("pushTTData");
        if (wrapped == null) {
            return null;
        }
        TimeTrackingLocationRequest request = Parcels.unwrap(wrapped);
        int action = intent.getIntExtra("pushTTAction", 1);
        intent.removeExtra("pushTTAction");
        intent.removeExtra("pushTTData");
        return new Pair<>(action, request);
    }

    /**
     * A dialog button's text colours: color, and the disabled colour when it is disabled.
     */
    public static ColorStateList actionTextStateList(Context context, int color) {
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                new int[]{ContextCompat.getColor(context, R.color.disabled_color), color});
    }
}
