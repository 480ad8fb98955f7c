/*
 * Wraps a WMContact so it can travel in an Android Parcel, using Parceler's ParcelWrapper and
 * IdentityCollection. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it
 * to the static write and read methods. Those methods track every contact by an integer id, so an
 * instance seen again costs only its id. Fields go out and come back in one fixed order.
 */
package com.zalvolia.my.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds the single contact being parcelled; getParcel returns it unchanged.
 */
public class WMContact$$Parcelable implements Parcelable, ParcelWrapper<WMContact> {
	private WMContact wmContact;

	public WMContact$$Parcelable(WMContact contact) {
		wmContact = contact;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		// A new IdentityCollection per top-level write means ids are numbered afresh for each
		// parcel.
		write(wmContact, parcel, flags, new IdentityCollection());
	}

	/**
	 * A contact already in the collection is written as its id alone. A new one is registered, and
	 * its id is written first, followed by every persisted field. The field order here must match
	 * read exactly, because a Parcel carries no field names. Booleans are written as 1 or 0 ints.
	 */
	public static void write(WMContact contact, Parcel parcel,
			int flags, IdentityCollection identity) {
		int identityHash = identity.getKey(contact);
		if (identityHash != -1) {
			parcel.writeInt(identityHash);
		} else {
			int reservedId = identity.put(contact);
			parcel.writeInt(reservedId);
			parcel.writeString(contact.passportInfo);
			parcel.writeString(contact.keywords);
			parcel.writeString(contact.wmId);
			parcel.writeString(contact.nickName);
			parcel.writeInt((contact.allowInvoices)?1:0);
			parcel.writeInt(contact.passportType);
			parcel.writeInt((contact.hasMeInContactsList)?1:0);
			parcel.writeInt((contact.allowTransactions)?1:0);
			parcel.writeInt((contact.acceptsTransactions)?1:0);
			parcel.writeString(contact.phone);
			parcel.writeInt((contact.dontUseConfirmation)?1:0);
			parcel.writeInt((contact.isArtificial)?1:0);
			parcel.writeInt((contact.acceptsInvoices)?1:0);
			parcel.writeLong(contact.pk);
			parcel.writeInt((contact.acceptsMessages)?1:0);
			parcel.writeInt((contact.allowMessages)?1:0);
			parcel.writeInt((contact.favorite)?1:0);
			parcel.writeString(contact.email);
			parcel.writeString(contact.levels);
		}
	}

	/**
	 * Reads the id written by write. A known id returns the instance already built. Otherwise a
	 * new contact is filled field by field in the same order used by write.
	 */
	public static WMContact read(Parcel parcel, IdentityCollection identity) {
		WMContact contact;
		int id = parcel.readInt();
		if (identity.containsKey(id)) {
			// A reserved id belongs to an instance whose fields are still being read, so returning
			// it would hand out a half-built object.
			if (identity.isReserved(id)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (WMContact) identity.get(id);
		}
		// The new contact is registered under a reserved key before its fields are read, which
		// marks it as under construction for the check above.
		int reservedId = identity.reserve();
		contact = new WMContact();
		identity.put(reservedId, contact);
		contact.passportInfo = parcel.readString();
		contact.keywords = parcel.readString();
		contact.wmId = parcel.readString();
		contact.nickName = parcel.readString();
		// Only the value 1 reads as true, so any other int decodes as false.
		contact.allowInvoices = parcel.readInt()==1;
		contact.passportType = parcel.readInt();
		contact.hasMeInContactsList = parcel.readInt()==1;
		contact.allowTransactions = parcel.readInt()==1;
		contact.acceptsTransactions = parcel.readInt()==1;
		contact.phone = parcel.readString();
		contact.dontUseConfirmation = parcel.readInt()==1;
		contact.isArtificial = parcel.readInt()==1;
		contact.acceptsInvoices = parcel.readInt()==1;
		contact.pk = parcel.readLong();
		contact.acceptsMessages = parcel.readInt()==1;
		contact.allowMessages = parcel.readInt()==1;
		contact.favorite = parcel.readInt()==1;
		contact.email = parcel.readString();
		contact.levels = parcel.readString();
		// Registering under the id from the parcel lets later occurrences of the same id return
		// this instance.
		identity.put(id, contact);
		return contact;
	}

	public static final android.os.Parcelable.Creator<WMContact$$Parcelable> CREATOR = new Creator<WMContact$$Parcelable>(){
		@Override
		public WMContact$$Parcelable createFromParcel(android.os.Parcel parcel) {
			// Each top-level read gets its own IdentityCollection, matching the one-per-parcel
			// numbering used by writeToParcel.
			return new WMContact$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public WMContact$$Parcelable[] newArray(int size) {
			return new WMContact$$Parcelable[size];
		}
	};
	@Override
	public WMContact getParcel() {
		return wmContact;
	}
}
