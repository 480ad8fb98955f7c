/*
 * Carries a WMTimeTrackingTeamFence across Android parcels by writing its thirteen fields in one
 * fixed order and reading them back in that same order. Each object is written after an int
 * identity taken from an IdentityCollection. An object met again in the same parcel is written as
 * that int alone, and read resolves it to the instance already built. Because the wire format has
 * no field tags, write and read must be changed together and kept in matching order.
 */
package com.zalvolia.my.data.model.timetracking;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WMTimeTrackingTeamFence$$Parcelable
        implements Parcelable, ParcelWrapper<WMTimeTrackingTeamFence>
{

    /**
     * The fence this wrapper holds. The constructor sets it, writeToParcel serialises it and
     * getParcel returns it.
     */
    private WMTimeTrackingTeamFence fence;

    public WMTimeTrackingTeamFence$$Parcelable(WMTimeTrackingTeamFence fence) {
        this.fence = fence;
    }
    /**
     * Android calls this to rebuild the wrapper. Each call starts a fresh IdentityCollection, so
     * back-references only resolve within one parcel.
     */
    public static final Creator<WMTimeTrackingTeamFence$$Parcelable> CREATOR = new Creator<WMTimeTrackingTeamFence$$Parcelable>() {
        @Override
        public WMTimeTrackingTeamFence$$Parcelable createFromParcel(Parcel parcel) {
            return new WMTimeTrackingTeamFence$$Parcelable(WMTimeTrackingTeamFence$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override
        public WMTimeTrackingTeamFence$$Parcelable[] newArray(int size) {
            return new WMTimeTrackingTeamFence$$Parcelable[size];
        }
    }
            ;

    /**
     * Reads the identity int first. A known and finished identity returns the shared instance
     * without reading any fields. A known identity that is still reserved means the object refers
     * back to itself while being built, so the method throws.
     */
    public static WMTimeTrackingTeamFence read(Parcel parcel, IdentityCollection parcelIdentityTracker) {
        int identity = parcel.readInt();

        if (parcelIdentityTracker.containsKey(identity)) {
            if (parcelIdentityTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (WMTimeTrackingTeamFence) (parcelIdentityTracker.get(identity));
            }
        } else {
            // The new instance is stored under a reserved slot before its fields are read. This
            // lets a nested read of the same identity be told apart from one that has finished.
            int realIded = parcelIdentityTracker.reserve();
            WMTimeTrackingTeamFence teamFence = new WMTimeTrackingTeamFence();
            parcelIdentityTracker.put(realIded, teamFence);

            // This order must stay identical to the writes in write(). For example, the first long
            // read here is lastTime and the last double is longitude.
            teamFence.lastTime = parcel.readLong();
            teamFence.address = parcel.readString();
            teamFence.latitude = parcel.readDouble();
            teamFence.ownerWmId = parcel.readString();
            teamFence.lastExitTime = parcel.readLong();
            teamFence.teamId = parcel.readString();
            teamFence.name = parcel.readString();
            teamFence.pk = parcel.readLong();
            teamFence.id = parcel.readString();
            teamFence.radius = parcel.readDouble();
            teamFence.enterCount = parcel.readInt();
            teamFence.lastMapUrl = parcel.readString();
            teamFence.longitude = parcel.readDouble();
            // Registering under the identity read from the parcel makes later occurrences of that
            // int return this instance.
            parcelIdentityTracker.put(identity, teamFence);
            return teamFence;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(fence, parcel, i, new IdentityCollection());
    }

    public static void write(WMTimeTrackingTeamFence object, Parcel parcel, int i, IdentityCollection parcelIdentityTracker) {
        // getKey returns -1 for an object not yet written in this collection. Any other value is
        // its earlier identity, which is written alone as a back-reference.
        int identity = parcelIdentityTracker.getKey(object);

        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new identity and returns it. The fields follow it, and read expects
            // that order.
            parcel.writeInt(parcelIdentityTracker.put(object));

            parcel.writeLong(object.lastTime);
            parcel.writeString(object.address);
            parcel.writeDouble(object.latitude);
            parcel.writeString(object.ownerWmId);
            parcel.writeLong(object.lastExitTime);
            parcel.writeString(object.teamId);
            parcel.writeString(object.name);
            parcel.writeLong(object.pk);
            parcel.writeString(object.id);
            parcel.writeDouble(object.radius);
            parcel.writeInt(object.enterCount);
            parcel.writeString(object.lastMapUrl);
            parcel.writeDouble(object.longitude);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public WMTimeTrackingTeamFence getParcel() {
        return fence;
    }
}
