package unnamed;

import android.location.Location;

import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import kotlin.coroutines.Continuation;

/**
 * This is a two-argument coroutine body that reverse-geocodes one location through the activity's
 * application context.
 */
public final class SavePhotoLocationCoroutine
        extends I30
        implements zv {
    public final TakePhotoActivity          TakePhotoActivity;
    public final Location                   mTangoLocation;

    public SavePhotoLocationCoroutine(TakePhotoActivity activity, Location location, Continuation continuation) {
        super(2, continuation);
        this.TakePhotoActivity = activity;
        this.mTangoLocation = location;
    }

    /**
     * The incoming value is ignored. The copy keeps the same activity and location.
     */
    public final Continuation               create(Object value, Continuation continuation) {
        return new SavePhotoLocationCoroutine(TakePhotoActivity, mTangoLocation, continuation);
    }

    public final Object                     invoke(Object obj, Object obj2) {
        return ((SavePhotoLocationCoroutine)create((Xi)obj, (Continuation)obj2)).invokeSuspend(H70.a);
    }

    public final Object                     invokeSuspend(Object result) {
        // A failed result from the previous step is rethrown before any geocoding starts.
        EO.throwOnFailure(result);
        return EO.reverseGeocode(TakePhotoActivity.getApplicationContext(), mTangoLocation);
    }
}
