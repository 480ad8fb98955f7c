/*
 * Writes a FaceControlActionParam into an Android Parcel and reads it back. It uses Parceler's
 * IdentityCollection so that an instance already seen is stored as its key only. write and read
 * must handle the fields in the same order: name, then value. The static versions let the
 * serializer of an enclosing type share one tracker across nested objects.
 */
package com.zalvolia.my.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

public class FaceControlActionParam$$Parcelable
    implements Parcelable, ParcelWrapper<FaceControlActionParam>
{


    private FaceControlActionParam faceControlActionParam;


    public FaceControlActionParam$$Parcelable(FaceControlActionParam param)
    {
        faceControlActionParam = param;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(faceControlActionParam, parcel, flags, new IdentityCollection());
    }

    public static void write(FaceControlActionParam object, Parcel parcel, int flags, IdentityCollection identityTracker)
    {
        // getKey returns -1 for an object that is not yet tracked. For a tracked object, only its
        // earlier key is written, and the reader resolves that key to the instance it already
        // built.
        int identityKey = identityTracker.getKey(object);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);

        } else {
            identityKey = identityTracker.put(object);
            parcel.writeInt(identityKey);

            parcel.writeString(object.name);
            parcel.writeString(object.value);


        }
    }

    @Override
    public FaceControlActionParam getParcel()
    {
        return faceControlActionParam;
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<FaceControlActionParam$$Parcelable> CREATOR = new Creator<FaceControlActionParam$$Parcelable>() {
        public FaceControlActionParam$$Parcelable createFromParcel(Parcel parcel)
        {
            return new FaceControlActionParam$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public FaceControlActionParam$$Parcelable[] newArray(int size)
        {
            return new FaceControlActionParam$$Parcelable[size];
        }

    };


    public static FaceControlActionParam read(Parcel parcel, IdentityCollection identityTracker)
    {
        int headIdentityId = parcel.readInt();
        // A key already in the tracker is a back-reference. If that key is still only reserved,
        // its object is still being built, so reading stops with an exception.
        if (identityTracker.containsKey(headIdentityId)) {
            if (identityTracker.isReserved(headIdentityId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FaceControlActionParam) identityTracker.get(headIdentityId);
        }

        // The new instance is registered under a reserved id before its fields are read, and under
        // the key from the stream once it is complete, so later back-references to that key find
        // it.
        int id = identityTracker.reserve();
        FaceControlActionParam param = new FaceControlActionParam();
        identityTracker.put(id, param);
        param.name = parcel.readString();

        param.value = parcel.readString();


        identityTracker.put(headIdentityId, param);
        return param;
    }
}
