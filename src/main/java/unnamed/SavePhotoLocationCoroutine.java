package unnamed;

import android.location.Geocoder;
import android.location.Location;

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import kotlin.ResultKt;

/**
 * The coroutine body that reverse-geocodes one location through the activity's application
 * context (run by LocationLabelUpdater on the IO dispatcher).
 */
public final class SavePhotoLocationCoroutine {
    public final TakePhotoActivity          TakePhotoActivity;
    public final Location                   mTangoLocation;

    public SavePhotoLocationCoroutine(TakePhotoActivity activity, Location location) {
        this.TakePhotoActivity = activity;
        this.mTangoLocation = location;
    }

    public final Object                     invokeSuspend(Object result) {
        // A failed result from the previous step is rethrown before any geocoding starts.
        ResultKt.throwOnFailure(result);
        return ArrayBinarySearch.lookupAreaName(new Geocoder(TakePhotoActivity.getApplicationContext()), mTangoLocation.getLatitude(), mTangoLocation.getLongitude());
    }
}
