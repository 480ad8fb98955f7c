/*
 * Wraps a TimeTrackingLocationRequest so it can pass through an Android Parcel using the Parceler
 * runtime. write and read walk the fields in one fixed order. Both share an IdentityCollection, so
 * an object already seen travels only as its integer key. The nested team object joins the same
 * tracking. Each top-level write and each Creator read starts with a fresh collection, so keys
 * from one parcel never mix with another.
 */
package com.zalvolia.my.data.model.timetracking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TimeTrackingLocationRequest$$Parcelable implements Parcelable, ParcelWrapper<TimeTrackingLocationRequest> {

    /**
     * Android looks up this static field by name to rebuild the wrapper from a parcel.
     */
    public static final Parcelable.Creator<TimeTrackingLocationRequest$$Parcelable> CREATOR = new TimeTrackingLocationRequest$$Parcelable.Creator();
    private TimeTrackingLocationRequest timeTrackingLocationRequest$$0;

    public TimeTrackingLocationRequest$$Parcelable(TimeTrackingLocationRequest timeTrackingLocationRequest$$2) {
        this.timeTrackingLocationRequest$$0 = timeTrackingLocationRequest$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection for each top-level write makes its keys start over, which
        // matches the new collection that Creator gives to read.
        write(this.timeTrackingLocationRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(TimeTrackingLocationRequest timeTrackingLocationRequest$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an object not yet written. For an object already written, only its
        // key goes out, and read returns the cached instance for it.
        int identity$$1 = identityMap$$1.getKey(timeTrackingLocationRequest$$1);
        if(identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // put assigns the new key and returns it. Writing the key first lets read register the
            // object under the same key.
            parcel$$1.writeInt(identityMap$$1.put(timeTrackingLocationRequest$$1));
            // The field order from here on must match read exactly, because a Parcel holds no
            // field names and swapping two writes would shift every later read. The boolean goes
            // out as 1 or 0.
            parcel$$1.writeInt(timeTrackingLocationRequest$$1.incoming?1:0);
            WMTimetrackingRequestKind kind = timeTrackingLocationRequest$$1.kind;
            // The enum travels by its constant name, with null kept as a null string. read maps it
            // back with Enum.valueOf.
            parcel$$1.writeString(kind == null?null:kind.name());
            // Dates are written as Serializable, and a null date is written and read back as null.
            parcel$$1.writeSerializable(timeTrackingLocationRequest$$1.created);
            parcel$$1.writeSerializable(timeTrackingLocationRequest$$1.verified);
            parcel$$1.writeString(timeTrackingLocationRequest$$1.description);
            parcel$$1.writeString(timeTrackingLocationRequest$$1.wmidTo);
            // The team goes through its own wrapper with the same identity map, so a team
            // referenced more than once in one parcel is written only once.
            WMTimeTrackingTeam$$Parcelable.write(timeTrackingLocationRequest$$1.teamInfo, parcel$$1, flags, identityMap$$1);
            parcel$$1.writeLong(timeTrackingLocationRequest$$1.requestId);
            parcel$$1.writeString(timeTrackingLocationRequest$$1.teamId);
            parcel$$1.writeString(timeTrackingLocationRequest$$1.wmidFrom);
            parcel$$1.writeLong(timeTrackingLocationRequest$$1.pk);
            parcel$$1.writeSerializable(timeTrackingLocationRequest$$1.updated);
            parcel$$1.writeInt(timeTrackingLocationRequest$$1.status);
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public TimeTrackingLocationRequest getParcel() {
        return this.timeTrackingLocationRequest$$0;
    }

    /**
     * The leading id decides the path. A known id returns the cached instance, or throws
     * ParcelerRuntimeException when the tracker reports a loop.
     */
    public static TimeTrackingLocationRequest read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int id$$2 = parcel$$2.readInt();
        if(identityMap$$2.containsKey(id$$2)) {
            if(identityMap$$2.isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (TimeTrackingLocationRequest)identityMap$$2.get(id$$2);
            }
        } else {
            // A new instance is created and stored under a freshly reserved key before any of its
            // fields are read. Only after every field has been read is it also stored under the id
            // taken from the parcel, just before it is returned.
            int throughout_reserved$$5 = identityMap$$2.reserve();
            TimeTrackingLocationRequest timeTrackingLocationRequest$$2 = new TimeTrackingLocationRequest();
            identityMap$$2.put(throughout_reserved$$5, timeTrackingLocationRequest$$2);
            // Reads follow the exact order used in write. An int of 1 gives true and any other
            // value gives false.
            timeTrackingLocationRequest$$2.incoming = parcel$$2.readInt() == 1;
            String kind_ = parcel$$2.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
            timeTrackingLocationRequest$$2.kind = kind_ == null?null:(WMTimetrackingRequestKind)Enum.valueOf(WMTimetrackingRequestKind.class, kind_);
            // Each Serializable is cast to Date, so a value of any other type would throw
            // ClassCastException.
            timeTrackingLocationRequest$$2.created = (Date)parcel$$2.readSerializable();
            timeTrackingLocationRequest$$2.verified = (Date)parcel$$2.readSerializable();
            timeTrackingLocationRequest$$2.description = parcel$$2.readString();
            timeTrackingLocationRequest$$2.wmidTo = parcel$$2.readString();
            timeTrackingLocationRequest$$2.teamInfo = WMTimeTrackingTeam$$Parcelable.read(parcel$$2, identityMap$$2);
            timeTrackingLocationRequest$$2.requestId = parcel$$2.readLong();
            timeTrackingLocationRequest$$2.teamId = parcel$$2.readString();
            timeTrackingLocationRequest$$2.wmidFrom = parcel$$2.readString();
            timeTrackingLocationRequest$$2.pk = parcel$$2.readLong();
            timeTrackingLocationRequest$$2.updated = (Date)parcel$$2.readSerializable();
            timeTrackingLocationRequest$$2.status = parcel$$2.readInt();
            // Registering under the parcel's id means later occurrences of that id in the same
            // parcel return this same instance.
            identityMap$$2.put(id$$2, timeTrackingLocationRequest$$2);
            return timeTrackingLocationRequest$$2;
        }
    }

    private static class Creator implements android.os.Parcelable.Creator<TimeTrackingLocationRequest$$Parcelable> {

        @Override
        public TimeTrackingLocationRequest$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per call keeps the ids from one parcel separate from any
            // other read.
            return new TimeTrackingLocationRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TimeTrackingLocationRequest$$Parcelable[] newArray(int size) {
            // The returned array holds only nulls.
            return new TimeTrackingLocationRequest$$Parcelable[size];
        }
    }
}
