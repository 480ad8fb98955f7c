/*
 * Parceler wrapper that carries a FaceControlGesturesPack across a Parcel, with
 * GesturesPackCreator handling the read side. writeToParcel shares one IdentityCollection with
 * each gesture's writer.
 */
package com.zalvolia.wmcamkit.activities.faceverification;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvolia.my.data.model.FaceControlGesture;
import com.zalvolia.my.data.model.FaceControlGesture$$Parcelable;

import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import unnamed.GesturesPackCreator;

/**
 * Writes a FaceControlGesturesPack to a Parcel as an identity id, then the gesture count, then each
 * gesture.
 */
public class FaceControlGesturesPack$$Parcelable implements Parcelable, ParcelWrapper<FaceControlGesturesPack> {
    public FaceControlGesturesPack pack;

    public FaceControlGesturesPack$$Parcelable(FaceControlGesturesPack pack) {
        this.pack = pack;
    }

    public static final Creator<FaceControlGesturesPack$$Parcelable> CREATOR = new GesturesPackCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final FaceControlGesturesPack getParcel() {
        return this.pack;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // -1 is both the "not tracked" result of getKey and the marker written in place of a count
        // for a null list.
        int index = -1;
        // The tracker is new on each call, so the pack is not yet in it and the branch below
        // writes the pack in full.
        IdentityCollection identityTracker = new IdentityCollection();
        int existingId = identityTracker.getKey(this.pack);
        if (existingId != index) {
            parcel.writeInt(existingId);
        } else {
            List list;
            int idx = identityTracker.put(this.pack);
            parcel.writeInt(idx);
            if (this.pack.gestures == null) {
                list = null;
            } else {
                parcel.writeInt(this.pack.gestures.size());
                list = this.pack.gestures;
            }
            // A null list is written as -1 and an empty list as 0, which keeps the two cases
            // apart. Two gestures give: id, 2, gesture, gesture.
            if (list == null) {
                parcel.writeInt(index);
            } else {
                for (Object obj : list) {
                    FaceControlGesture$$Parcelable.write((FaceControlGesture) obj, parcel, flags, identityTracker);
                }
            }
        }
    }
}
