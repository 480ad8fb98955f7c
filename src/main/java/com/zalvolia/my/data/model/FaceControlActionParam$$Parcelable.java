package com.zalvolia.my.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelHolder;
import unnamed.ParcelIdentityTracker;
import unnamed.ParcelLoopException;

public class FaceControlActionParam$$Parcelable
    implements Parcelable, ParcelHolder
{


    private FaceControlActionParam faceControlActionParam;


    public FaceControlActionParam$$Parcelable(FaceControlActionParam param)
    {
        faceControlActionParam = param;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(faceControlActionParam, parcel, flags, new ParcelIdentityTracker());
    }

    /**
     * The tracker key always goes first. An object already written with this tracker is sent as
     * that key alone, without its fields.
     */
    public static void write(FaceControlActionParam object, Parcel parcel, int flags, ParcelIdentityTracker identityTracker)
    {
        int identityKey = identityTracker.getId(object);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);

        } else {
            identityKey = identityTracker.reserve(object);
            parcel.writeInt(identityKey);

            // This field order must match read exactly, because the parcel carries no field names.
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
            return new FaceControlActionParam$$Parcelable(read(parcel, new ParcelIdentityTracker()));
        }

        public FaceControlActionParam$$Parcelable[] newArray(int size)
        {
            return new FaceControlActionParam$$Parcelable[size];
        }

    };


    public static FaceControlActionParam read(Parcel parcel, ParcelIdentityTracker identityTracker)
    {
        int headIdentityId = parcel.readInt();
        // A key seen earlier returns the same instance, so shared references survive the round
        // trip. A key still being built means a reference loop.
        if (identityTracker.isKnown(headIdentityId)) {
            if (identityTracker.isInProgress(headIdentityId)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.", 0);
            }
            return (FaceControlActionParam) identityTracker.instances.get(headIdentityId);
        }

        int id = identityTracker.reserve(ParcelIdentityTracker.ROOT);
        // The object is registered before its fields are read, so a nested reference back to it is
        // seen as in progress.
        FaceControlActionParam param = new FaceControlActionParam();
        identityTracker.put(id, param);
        param.name = parcel.readString();

        param.value = parcel.readString();


        // Maps the writer's key to the finished object so later back-references resolve to it.
        identityTracker.put(headIdentityId, param);
        return param;
    }
}
