/*
 * Wraps a WMUIMenuItemMeta so it can travel in an Android Parcel: the static write flattens its
 * three strings and the static read rebuilds them. Both directions share an IdentityCollection
 * that maps each instance to an integer id. An instance already met in the same pass is written as
 * its id alone, and it is read back as that same object.
 */
package com.zalvolia.my.data.model;

import org.parceler.IdentityCollection;

public class WMUIMenuItemMeta$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.zalvolia.my.data.model.WMUIMenuItemMeta> {
  private com.zalvolia.my.data.model.WMUIMenuItemMeta wrappedMeta;

  public WMUIMenuItemMeta$$Parcelable(com.zalvolia.my.data.model.WMUIMenuItemMeta meta) {
    wrappedMeta = meta;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A fresh IdentityCollection on each call keeps ids local to this one top-level write,
    // matching the fresh one CREATOR passes to read.
    write(wrappedMeta, parcel, flags, new IdentityCollection());
  }
  
  public static com.zalvolia.my.data.model.WMUIMenuItemMeta read(android.os.Parcel parcel, org.parceler.IdentityCollection identityMap) {
    int id = parcel.readInt();
    // A known id refers back to an instance restored earlier in this pass, so the same object is
    // returned rather than a copy.
    if (identityMap.containsKey(id)) {
      if (identityMap.isReserved(id)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.zalvolia.my.data.model.WMUIMenuItemMeta) identityMap.get(id);
    } else {
      // The empty instance is registered in a reserved slot before its fields are read, then
      // stored under the parcel's id once it is filled.
      int reservedId = identityMap.reserve();
      com.zalvolia.my.data.model.WMUIMenuItemMeta meta = new com.zalvolia.my.data.model.WMUIMenuItemMeta();
      identityMap.put(reservedId, meta);
      // Fields are read in the order write emits them: name, tag, value. Changing the order on one
      // side alone shifts every later string.
      meta.name = ((String) parcel.readString());
      meta.tag = ((String) parcel.readString());
      meta.value = ((String) parcel.readString());
      identityMap.put(id, meta);
      return meta;
    }
  }
  
  public static void write(com.zalvolia.my.data.model.WMUIMenuItemMeta meta, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written in this pass; otherwise only its id goes
    // into the parcel.
    int id = identityMap.getKey(meta);
    if (id != -1) {
      parcel.writeInt(id);
    } else {
      parcel.writeInt(identityMap.put(meta));
      parcel.writeString(meta.name);
      parcel.writeString(meta.tag);
      parcel.writeString(meta.value);
    }
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  public static final android.os.Parcelable.Creator<WMUIMenuItemMeta$$Parcelable> CREATOR = new android.os.Parcelable.Creator<WMUIMenuItemMeta$$Parcelable>() {
    @Override
    public com.zalvolia.my.data.model.WMUIMenuItemMeta$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.zalvolia.my.data.model.WMUIMenuItemMeta$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    @Override
    public WMUIMenuItemMeta$$Parcelable[] newArray(int size) {
      return new WMUIMenuItemMeta$$Parcelable[size];
    }
  };

  @Override
  public com.zalvolia.my.data.model.WMUIMenuItemMeta getParcel() {
    return wrappedMeta;
  }
}
