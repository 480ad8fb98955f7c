/*
 * Wraps WMGeoWhereArgsData for an Android Parcel, with static write and read methods that flatten
 * its fields in one fixed order. Booleans travel as ints 1 or 0, strings as parcel strings, and
 * the WMLocationKind enum as its constant name. An IdentityCollection per top-level pass maps each
 * instance to an integer id. An instance met twice is therefore written once and read back as the
 * same object.
 */
package com.zalvolia.my.data.model.messages;

import com.zalvolia.my.data.model.WMLocationKind;

import org.parceler.IdentityCollection;

public class WMGeoWhereArgsData$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.zalvolia.my.data.model.messages.WMGeoWhereArgsData> {
  private com.zalvolia.my.data.model.messages.WMGeoWhereArgsData wrappedData;

  public WMGeoWhereArgsData$$Parcelable(com.zalvolia.my.data.model.messages.WMGeoWhereArgsData data) {
    wrappedData = data;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A fresh IdentityCollection here keeps ids local to this one write, matching the fresh one
    // createFromParcel uses.
    write(wrappedData, parcel, flags, new IdentityCollection());
  }
  
  public static com.zalvolia.my.data.model.messages.WMGeoWhereArgsData read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
    int id = parcel.readInt();
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        // An id that is reserved but not yet completed belongs to an instance still being built,
        // so the code throws rather than return a half-filled object.
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zalvolia.my.data.model.messages.WMGeoWhereArgsData) identityMap.get(id);
    } else {
      // Registering the empty instance under a reserved id before reading its fields marks it as
      // under construction for the check above.
      int reservedId = identityMap.reserve();
      com.zalvolia.my.data.model.messages.WMGeoWhereArgsData data = new com.zalvolia.my.data.model.messages.WMGeoWhereArgsData();
      identityMap.put(reservedId, data);
      // Only 1 reads as true; any other int, such as 0 or 2, reads false. The field order must
      // stay identical to write: forceRejectRequest, cameFromPush, requestorWmid, requestId,
      // faceDetectionRequired, kind, extraConfirmRequired, user.
      data.forceRejectRequest = parcel.readInt() == 1;
      data.cameFromPush = parcel.readInt() == 1;
      data.requestorWmid = ((String) parcel.readString());
      data.requestId = ((String) parcel.readString());
      data.faceDetectionRequired = parcel.readInt() == 1;
      String kindName = parcel.readString();
      // A null name restores a null kind. A name with no matching WMLocationKind constant makes
      // Enum.valueOf throw IllegalArgumentException.
      WMLocationKind kind = kindName == null ? null : (com.zalvolia.my.data.model.WMLocationKind)Enum.valueOf(com.zalvolia.my.data.model.WMLocationKind.class, kindName);
      data.kind = kind;
      data.extraConfirmRequired = parcel.readInt() == 1;
      data.user = ((String) parcel.readString());
      // Storing the instance under the id read from the parcel lets later back-references to that
      // id return this same instance.
      identityMap.put(id, data);
      return data;
    }
  }
  
  public static void write(com.zalvolia.my.data.model.messages.WMGeoWhereArgsData data, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
    // -1 means the instance is not yet written in this pass; an instance already known is written
    // as its id alone.
    int id = identityMap.getKey(data);
    if (id != -1) {
      parcel.writeInt(id);
    } else {
      parcel.writeInt(identityMap.put(data));
      parcel.writeInt(data.forceRejectRequest ? 1 : 0);
      parcel.writeInt(data.cameFromPush ? 1 : 0);
      parcel.writeString(data.requestorWmid);
      parcel.writeString(data.requestId);
      parcel.writeInt(data.faceDetectionRequired ? 1 : 0);
      WMLocationKind kind = data.kind;
      // The constant name is written rather than the ordinal, and null stands for a missing kind.
      parcel.writeString(kind == null ? null : kind.name());
      parcel.writeInt(data.extraConfirmRequired ? 1 : 0);
      parcel.writeString(data.user);
    }
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static final android.os.Parcelable.Creator<WMGeoWhereArgsData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<WMGeoWhereArgsData$$Parcelable>() {
    @Override
    public com.zalvolia.my.data.model.messages.WMGeoWhereArgsData$$Parcelable createFromParcel(android.os.Parcel parcel) {
      // Each createFromParcel starts its own IdentityCollection, so ids from one parcel never leak
      // into another.
      return new com.zalvolia.my.data.model.messages.WMGeoWhereArgsData$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    @Override
    public WMGeoWhereArgsData$$Parcelable[] newArray(int size) {
      return new WMGeoWhereArgsData$$Parcelable[size];
    }
  };

  @Override
  public com.zalvolia.my.data.model.messages.WMGeoWhereArgsData getParcel() {
    return wrappedData;
  }
}
