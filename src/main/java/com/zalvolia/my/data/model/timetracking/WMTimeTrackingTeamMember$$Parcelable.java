/*
 * Wraps a WMTimeTrackingTeamMember so it can travel in an Android Parcel. write and read walk the
 * same fields in one fixed order: device flag, role name, wmid, meta, teamId, vacationDays,
 * locations, pk and state name. A change to one side needs the same change to the other. An
 * IdentityCollection passed through both calls lets a member that was already written be emitted
 * as only its identity key. read then returns the earlier instance for that key.
 */
package com.zalvolia.my.data.model.timetracking;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

// Wrapper class for com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamMember
public class WMTimeTrackingTeamMember$$Parcelable implements Parcelable,ParcelWrapper<WMTimeTrackingTeamMember> {

    public WMTimeTrackingTeamMember$$Parcelable(WMTimeTrackingTeamMember member) {
        this.member = member;
    }

    private WMTimeTrackingTeamMember member;

    public static final Parcelable.Creator<WMTimeTrackingTeamMember$$Parcelable> CREATOR = new Creator<WMTimeTrackingTeamMember$$Parcelable>() {
                @Override
                public WMTimeTrackingTeamMember$$Parcelable createFromParcel(android.os.Parcel parcel) {
                    // Each parcel gets a fresh IdentityCollection, so identity keys only resolve
                    // within that one parcel.
                    return new WMTimeTrackingTeamMember$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public WMTimeTrackingTeamMember$$Parcelable[] newArray(int i) {
                    return new WMTimeTrackingTeamMember$$Parcelable[i];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(member, parcel, flags, new IdentityCollection());
    }

    @SuppressWarnings("ConstantConditions")
	public static void write(WMTimeTrackingTeamMember member, android.os.Parcel parcel, int flags, IdentityCollection identityTracker) {
        // getKey gives -1 for a member not yet written. Otherwise only the key is written and
        // every field is skipped, which read mirrors by returning the stored instance.
        int identity = identityTracker.getKey(member);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key is written ahead of the fields so that read can register the instance
            // under it.
            parcel.writeInt(identityTracker.put(member));
            parcel.writeInt(member.hasConfiguredDevice ? 1 : 0);
            // Enums travel as their constant name, and a null name stands for a null role. On
            // reading, Enum.valueOf throws IllegalArgumentException for a name that the enum no
            // longer has.
            if (member.role == null) {
                parcel.writeString(null);
            } else {
                parcel.writeString(member.role.name());
            }

            parcel.writeString(member.wmid);
            parcel.writeString(member.meta);
            parcel.writeString(member.teamId);
            parcel.writeString(member.vacationDays);
            parcel.writeString(member.locations);
            // pk is written as a long in this slot, and read takes it back with readLong at the
            // same position.
            parcel.writeLong(member.pk);
            if (member.state == null) {
                parcel.writeString(null);
            } else {
                parcel.writeString(member.state.name());
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
	public static WMTimeTrackingTeamMember read(android.os.Parcel parcel, IdentityCollection identityTracker) {
        int id = parcel.readInt();
        if (identityTracker.containsKey(id)) {
            // A reserved key means that instance is still being built, so returning it would hand
            // back a half-filled object.
            if (identityTracker.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WMTimeTrackingTeamMember) identityTracker.get(id);
        } else {
            // The instance is registered under a reservation before its fields are read.
            int reservation = identityTracker.reserve();
            WMTimeTrackingTeamMember instance = new WMTimeTrackingTeamMember();
            identityTracker.put(reservation, instance);
            instance.hasConfiguredDevice = parcel.readInt() == 1;
            String tmpRole = parcel.readString();
            instance.role = (tmpRole == null) ? null : (WMTimeTrackingTeamMemberRole) Enum.valueOf(WMTimeTrackingTeamMemberRole.class, tmpRole);
            instance.wmid = parcel.readString();
            instance.meta = parcel.readString();
            instance.teamId = parcel.readString();
            instance.vacationDays = parcel.readString();
            instance.locations = parcel.readString();
            instance.pk = parcel.readLong();
            String tmpState = parcel.readString();
            instance.state = (tmpState == null) ? null : (WMTimeTrackingTeamMemberState) Enum.valueOf(WMTimeTrackingTeamMemberState.class, tmpState);
            // The instance is also stored under the key read from the parcel, so later references
            // to that key get this same object.
            identityTracker.put(id, instance);
            return instance;
        }
    }

    @Override
    public WMTimeTrackingTeamMember getParcel() {
        return member;
    }

}
