/*
 * Flattens a WMGeoEventData into an Android Parcel and rebuilds it, per Parceler's ParcelWrapper
 * contract. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and
 * hand off to the static write and read. Those two share a handle scheme: each record begins with
 * an int handle, and an instance the tracker has already seen travels as that handle alone.
 */
package com.zalvolia.my.data.model.v3;

import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for the class com.zalvolia.my.data.model.v3.WMGeoEventData
 */

public class WMGeoEventData$$Parcelable
        implements android.os.Parcelable, org.parceler.ParcelWrapper<com.zalvolia.my.data.model.v3.WMGeoEventData>
{
    
    private com.zalvolia.my.data.model.v3.WMGeoEventData wrapped;

    public WMGeoEventData$$Parcelable(com.zalvolia.my.data.model.v3.WMGeoEventData wrapped)
    {
        this.wrapped = wrapped;
    }

    @Override
    public com.zalvolia.my.data.model.v3.WMGeoEventData getParcel()
    {
        return this.wrapped;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags)
    {
        write(this.wrapped, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(final com.zalvolia.my.data.model.v3.WMGeoEventData instance, final android.os.Parcel parcel, final int flags, final org.parceler.IdentityCollection identityTracker)
    {
        // A key other than -1 means this instance was already written through this tracker, so
        // only its handle goes out; writing one object twice yields its fields once, then just the
        // handle.
        int h = identityTracker.getKey(instance);
        if (h != -1) {
            parcel.writeInt(h);
            return;
        }
        h = identityTracker.put(instance);
        parcel.writeInt(h);
        // Field order is the wire format, and read consumes date, address, provider, precision,
        // lon, eventType, manualFence, lat in this same sequence, so any added or reordered field
        // must change both methods together.
        parcel.writeSerializable(instance.date);
        parcel.writeString(instance.address);
        parcel.writeString(instance.provider);
        parcel.writeFloat(instance.precision);
        parcel.writeDouble(instance.lon);
        parcel.writeInt(instance.eventType);
        // The boolean travels as an int, 1 or 0; read counts only 1 as true.
        parcel.writeInt(instance.manualFence ? 1 : 0);
        parcel.writeDouble(instance.lat);
    }

    public static final android.os.Parcelable.Creator<WMGeoEventData$$Parcelable> CREATOR = new Creator<WMGeoEventData$$Parcelable>()
    {
        
        @Override
        public WMGeoEventData$$Parcelable createFromParcel(android.os.Parcel parcel)
        {
            return new WMGeoEventData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public WMGeoEventData$$Parcelable[] newArray(int size)
        {
            return new WMGeoEventData$$Parcelable[size];
        }

    };

    public static com.zalvolia.my.data.model.v3.WMGeoEventData read(final android.os.Parcel parcel, final org.parceler.IdentityCollection identityTracker)
    {
        int h = parcel.readInt();
        // A reserved but unfilled handle means the object refers back to itself mid-build, which
        // this reader cannot resolve.
        if (identityTracker.containsKey(h)) {
            if (identityTracker.isReserved(h)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.zalvolia.my.data.model.v3.WMGeoEventData)identityTracker.get(h);
        }
        // The empty instance is registered before its fields are read, then stored again under the
        // parcel's handle h, which is the key later back-references look up.
        int handle = identityTracker.reserve();
        com.zalvolia.my.data.model.v3.WMGeoEventData instance = new com.zalvolia.my.data.model.v3.WMGeoEventData();
        identityTracker.put(handle, instance);
        instance.date = (java.util.Date)parcel.readSerializable();
        instance.address = parcel.readString();
        instance.provider = parcel.readString();
        instance.precision = parcel.readFloat();
        instance.lon = parcel.readDouble();
        instance.eventType = parcel.readInt();
        instance.manualFence = parcel.readInt() == 1;
        instance.lat = parcel.readDouble();
        identityTracker.put(h, instance);
        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
