package unnamed;

import android.os.Bundle;

import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;

import org.parceler.Parcels;

/**
 * A pushed location request as the main screen reads it from its arguments or its activity's
 * intent: "pushTTData" (the request) and "pushTTAction" (what to do with it).
 */
public final class RequestExtras {
    private RequestExtras() {
    }

    public static void put(Bundle bundle, int action, TimeTrackingLocationRequest request) {
        bundle.putParcelable("pushTTData", Parcels.wrap(request));
        bundle.putInt("pushTTAction", action);
    }
}
