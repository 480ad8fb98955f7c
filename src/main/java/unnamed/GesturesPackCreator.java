package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvolia.my.data.model.FaceControlGesture;
import com.zalvolia.my.data.model.FaceControlGesture$$Parcelable;
import com.zalvolia.wmcamkit.activities.faceverification.FaceControlGesturesPack;
import com.zalvolia.wmcamkit.activities.faceverification.FaceControlGesturesPack$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

/**
 * The Creator of FaceControlGesturesPack$$Parcelable (ParcelableCreatorFactory's type 16, moved
 * out): reads what its writeToParcel wrote.
 */
public final class GesturesPackCreator implements Parcelable.Creator<FaceControlGesturesPack$$Parcelable> {
    @Override
    public FaceControlGesturesPack$$Parcelable createFromParcel(Parcel parcel) {
        // read the gestures pack, tracking instance identities to detect loops
        IdentityCollection registry = new IdentityCollection();
        // The first int is the writer's identity for this pack. Nested gesture reads share
        // the same registry, so repeated references resolve to one instance.
        int identity = parcel.readInt();
        FaceControlGesturesPack pack;
        if (registry.containsKey(identity)) {
            // A known identity that is still only reserved belongs to a pack that is being
            // built further up the read. Reading stops with an exception rather than
            // returning a half-built object.
            if (registry.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            pack = registry.get(identity);
        } else {
            // The slot is reserved before any gesture is read, so a gesture that refers
            // back to this pack is caught by the check above.
            int reservation = registry.reserve();
            pack = new FaceControlGesturesPack();
            // The pack holds a non-null list while the real list is read.
            pack.gestures = new ArrayList<>();
            registry.put(reservation, pack);
            int size = parcel.readInt();
            ArrayList<FaceControlGesture> list;
            // A negative count marks a list written as null. The pack then holds null
            // gestures, not an empty list.
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(FaceControlGesture$$Parcelable.read(parcel, registry));
                }
            }
            pack.gestures = list;
            // The pack is registered under its identity only after all of its gestures are
            // read.
            registry.put(identity, pack);
        }
        return new FaceControlGesturesPack$$Parcelable(pack);
    }

    @Override
    public FaceControlGesturesPack$$Parcelable[] newArray(int size) {
        return new FaceControlGesturesPack$$Parcelable[size];
    }
}
