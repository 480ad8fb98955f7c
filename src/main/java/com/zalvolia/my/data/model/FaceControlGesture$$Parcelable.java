/*
 * Serializes a FaceControlGesture to a Parcel and rebuilds it, including its list of
 * FaceControlActionParam entries. The list entries go through that type's static write and read
 * with the same identity tracker. Each gesture is written as an identity key, followed by its
 * fields in a fixed order only the first time it is seen, and read repeats that order exactly.
 * writeToParcel and createFromParcel each start a fresh tracker for every top-level call.
 */
package com.zalvolia.my.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class FaceControlGesture$$Parcelable
    implements Parcelable, ParcelWrapper<FaceControlGesture>
{


    private FaceControlGesture faceControlGesture;


    public FaceControlGesture$$Parcelable(FaceControlGesture gesture)
    {
        faceControlGesture = gesture;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(faceControlGesture, parcel, flags, new IdentityCollection());
    }

    public static void write(FaceControlGesture object, Parcel parcel, int flags, IdentityCollection identityTracker)
    {
        int identityKey = identityTracker.getKey(object);
        // A gesture already written in this pass is emitted as its key alone, and read returns the
        // shared instance for that key.
        if (identityKey != -1) {
            parcel.writeInt(identityKey);

        } else {
            identityKey = identityTracker.put(object);
            parcel.writeInt(identityKey);

            parcel.writeInt(object.maxFrameWidth);

            List<FaceControlActionParam> differentLines = object.actionParams;
            // A null list is encoded as size -1, which is distinct from an empty list with size 0.
            // read turns -1 back into null.
            if (differentLines == null)
            {
                parcel.writeInt(-1);

            } else {
                parcel.writeInt(object.actionParams.size());
                // Each param shares the tracker, so a param object that appears twice is written
                // in full once and as a key the second time. For example, two distinct params give
                // size 2 followed by two full records.
                for (FaceControlActionParam lines : object.actionParams) {
                    FaceControlActionParam$$Parcelable.write(lines, parcel, flags, identityTracker);
                }
            }
            parcel.writeString(object.hint);

            parcel.writeString(object.name);

            parcel.writeString(object.typeId);

            parcel.writeInt(object.blurControlType);

            parcel.writeLong(object.id);

            parcel.writeString(object.iconUrl);

            // Booleans are written as 1 or 0, and read treats exactly 1 as true.
            parcel.writeInt(object.enableDirectView ? 1 : 0);

            parcel.writeInt(object.useInitValue ? 1 : 0);


        }
    }

    @Override
    public FaceControlGesture getParcel()
    {
        return faceControlGesture;
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<FaceControlGesture$$Parcelable> CREATOR = new Creator<FaceControlGesture$$Parcelable>() {
        public FaceControlGesture$$Parcelable createFromParcel(Parcel parcel)
        {
            return new FaceControlGesture$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public FaceControlGesture$$Parcelable[] newArray(int size)
        {
            return new FaceControlGesture$$Parcelable[size];
        }

    };


    public static FaceControlGesture read(Parcel parcel, IdentityCollection identityTracker)
    {
        int headIdentityId = parcel.readInt();
        if (identityTracker.containsKey(headIdentityId)) {
            // Reserved means the key belongs to a gesture that is still being filled, so returning
            // it would hand out a half-built object.
            if (identityTracker.isReserved(headIdentityId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FaceControlGesture) identityTracker.get(headIdentityId);
        }

        // The gesture is registered under a reserved id before its fields are read, and under the
        // key from the stream once it is complete.
        int id = identityTracker.reserve();
        FaceControlGesture gesture = new FaceControlGesture();
        identityTracker.put(id, gesture);
        gesture.maxFrameWidth = parcel.readInt();

        int differentLinesSize = parcel.readInt();
        // The list is sized from the count in the stream. A negative count gives a null list and
        // skips the loop.
        List<FaceControlActionParam> faceControlActionParamList = differentLinesSize < 0 ? null :  new ArrayList<FaceControlActionParam>(differentLinesSize);
        if (faceControlActionParamList != null) {
            for (int i = 0; i < differentLinesSize; i++) {
                faceControlActionParamList.add(FaceControlActionParam$$Parcelable.read(parcel, identityTracker));
            }
        }
        gesture.actionParams = faceControlActionParamList;

        gesture.hint = parcel.readString();

        gesture.name = parcel.readString();

        gesture.typeId = parcel.readString();

        gesture.blurControlType = parcel.readInt();

        gesture.id = parcel.readLong();

        gesture.iconUrl = parcel.readString();

        gesture.enableDirectView = parcel.readInt() == 1;

        gesture.useInitValue = parcel.readInt() == 1;


        identityTracker.put(headIdentityId, gesture);
        return gesture;
    }
}
