/*
 * Lets a WMTimeTrackingTeam travel inside an Android Parcel by wrapping it and writing its
 * persisted fields in a fixed order. The static write and read methods mirror each other field for
 * field, so the order in one must match the other exactly. An IdentityCollection assigns each team
 * an integer identity: an instance already written is sent again as only that integer, and read
 * hands back the instance it already built. CREATOR and writeToParcel each start a fresh
 * collection, so sharing is only recognised within one parcel operation. Transient fields such as
 * members, fences and the cached presence values are not carried.
 */
package com.zalvolia.my.data.model.timetracking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WMTimeTrackingTeam$$Parcelable
implements Parcelable, ParcelWrapper<WMTimeTrackingTeam> {
    public static final Parcelable.Creator<WMTimeTrackingTeam$$Parcelable> CREATOR =
            new Parcelable.Creator<WMTimeTrackingTeam$$Parcelable>(){

                @Override
                public WMTimeTrackingTeam$$Parcelable createFromParcel(Parcel parcel) {
                    return new WMTimeTrackingTeam$$Parcelable(WMTimeTrackingTeam$$Parcelable.read(parcel, new IdentityCollection()));
                }

                @Override
                public WMTimeTrackingTeam$$Parcelable[] newArray(int size) {
                    return new WMTimeTrackingTeam$$Parcelable[size];
                }
            };
    private WMTimeTrackingTeam team;

    /**
     * Wraps an existing team without copying it; getParcel returns this same reference.
     */
    public WMTimeTrackingTeam$$Parcelable(WMTimeTrackingTeam wMTimeTrackingTeam) {
        this.team = wMTimeTrackingTeam;
    }

    public static WMTimeTrackingTeam read(Parcel parcel, IdentityCollection parcelIdentityTracker) {
        // The first int is always the identity written by write, whether it is a back reference or
        // the start of a full record.
        int identity = parcel.readInt();
        if (parcelIdentityTracker.containsKey(identity)) {
            // A reserved key means that instance is still being read further up the call chain,
            // which is the loop case reported here.
            if (parcelIdentityTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WMTimeTrackingTeam)parcelIdentityTracker.get(identity);
        }
        // reserve a slot so that cyclic references can be detected while reading
        int reservedIdentity = parcelIdentityTracker.reserve();
        WMTimeTrackingTeam team = new WMTimeTrackingTeam();
        // Stores the half-built team under the reserved slot before its fields are read.
        parcelIdentityTracker.put(reservedIdentity, team);
        team.owner = parcel.readString();
        String roleName = parcel.readString();
        // Role travels as the enum constant name; a null name restores a null role rather than the
        // Undefined default.
        team.role = roleName == null ? null : Enum.valueOf(WMTimeTrackingTeamMemberRole.class, roleName);
        team.created = (Date)parcel.readSerializable();
        team.meta = parcel.readString();
        team.name = parcel.readString();
        team.locations = parcel.readString();
        team.pk = parcel.readLong();
        team.id = parcel.readString();
        team.updated = (Date)parcel.readSerializable();
        // Registers the finished team under the identity taken from the stream, so a later record
        // carrying the same identity resolves to this instance.
        parcelIdentityTracker.put(identity, team);
        return team;
    }

    public static void write(WMTimeTrackingTeam wMTimeTrackingTeam, Parcel parcel, int flags, IdentityCollection parcelIdentityTracker) {
        // getKey returns -1 for an instance not yet written in this collection; any other value
        // means only the identity is sent.
        int identity = parcelIdentityTracker.getKey(wMTimeTrackingTeam);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns a new identity and writes it as the record header; the field order below is
        // the order read expects.
        parcel.writeInt(parcelIdentityTracker.put(wMTimeTrackingTeam));
        parcel.writeString(wMTimeTrackingTeam.owner);
        WMTimeTrackingTeamMemberRole wMTimeTrackingTeamMemberRole = wMTimeTrackingTeam.role;
        // The role is written as its enum name, with null kept as a null string.
        parcel.writeString(wMTimeTrackingTeamMemberRole == null ? null : wMTimeTrackingTeamMemberRole.name());
        parcel.writeSerializable(wMTimeTrackingTeam.created);
        parcel.writeString(wMTimeTrackingTeam.meta);
        parcel.writeString(wMTimeTrackingTeam.name);
        parcel.writeString(wMTimeTrackingTeam.locations);
        parcel.writeLong(wMTimeTrackingTeam.pk);
        parcel.writeString(wMTimeTrackingTeam.id);
        parcel.writeSerializable(wMTimeTrackingTeam.updated);
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public WMTimeTrackingTeam getParcel() {
        return this.team;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means identities are only shared among objects written during
        // this single call.
        WMTimeTrackingTeam$$Parcelable.write(this.team, parcel, flags, new IdentityCollection());
    }

}
