/*
 * Describes the WMContact entity to the ObjectBox library: its database and entity names, its
 * numeric entity id, its 19 properties, the property that serves as the id, a cursor factory and
 * an id getter. All of this is held in static fields. The instance getters return those same
 * objects, so every caller sees one shared set of metadata.
 */
package com.zalvolia.my.data.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;
import io.objectbox.EntityInfo;

public final class WMContact_ implements EntityInfo<WMContact> {

    /**
     * Returned by getEntityId to tell ObjectBox which entity in the model this class describes.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __DB_NAME = "WMContact";
    public static final String __ENTITY_NAME = "WMContact";
    public static final Class<WMContact> __ENTITY_CLASS = WMContact.class;
    /**
     * Returned by getCursorFactory; ObjectBox uses it to create the cursors that read and write
     * WMContact rows.
     */
    public static final CursorFactory<WMContact> __CURSOR_FACTORY = new WMContactCursor.Factory();
    /**
     * Returned by getIdGetter; the nested class reads the pk field directly.
     */
    static final WMContactIdGetter __ID_GETTER = new WMContactIdGetter();
    /**
     * Must stay above the Property declarations, because each Property receives __INSTANCE and
     * static fields initialize in textual order; declared lower, they would all receive null.
     */
    public final static WMContact_ __INSTANCE = new WMContact_();

    /**
     * pk is the only property marked as the id (isId true), and it is the one exposed as
     * __ID_PROPERTY. The numeric pairs of the others run consecutively from (1, 2) to (18, 19), so
     * keep that sequence when adding a property.
     */
    public final static Property<WMContact>
            pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk"),
            email = new Property<>(__INSTANCE, 1, 2, String.class, "email"),
            wmId = new Property<>(__INSTANCE, 2, 3, String.class, "wmId"),
            nickName = new Property<>(__INSTANCE, 3, 4, String.class, "nickName"),
            passportType = new Property<>(__INSTANCE, 4, 5, int.class, "passportType"),
            passportInfo = new Property<>(__INSTANCE, 5, 6, String.class, "passportInfo"),
            keywords = new Property<>(__INSTANCE, 6, 7, String.class, "keywords"),

            favorite = new Property<>(__INSTANCE, 7, 8, boolean.class, "favorite"),
            hasMeInContactsList = new Property<>(__INSTANCE, 8, 9, boolean.class, "hasMeInContactsList"),
            acceptsMessages = new Property<>(__INSTANCE, 9, 10, boolean.class, "acceptsMessages"),
            acceptsInvoices = new Property<>(__INSTANCE, 10, 11, boolean.class, "acceptsInvoices"),
            acceptsTransactions = new Property<>(__INSTANCE, 11, 12, boolean.class, "acceptsTransactions"),
            allowMessages = new Property<>(__INSTANCE, 12, 13, boolean.class, "allowMessages"),
            allowInvoices = new Property<>(__INSTANCE, 13, 14, boolean.class, "allowInvoices"),
            allowTransactions = new Property<>(__INSTANCE, 14, 15, boolean.class, "allowTransactions"),
            dontUseConfirmation = new Property<>(__INSTANCE, 15, 16, boolean.class, "dontUseConfirmation"),
            isArtificial = new Property<>(__INSTANCE, 16, 17, boolean.class, "isArtificial"),

            levels = new Property<>(__INSTANCE, 17, 18, String.class, "levels"),

            phone = new Property<>(__INSTANCE, 18, 19, String.class, "phone");

    /**
     * Holds each of the 19 properties in the order of their first constructor argument, 0 to 18. A
     * new property also has to be added here, or getAllProperties will not report it.
     */
    public static final Property<WMContact>[] __ALL_PROPERTIES = new Property[]{
            pk,

            email,
            wmId,
            nickName,
            passportType,
            passportInfo,

            keywords,
            favorite,
            hasMeInContactsList,
            acceptsMessages,
            acceptsInvoices,
            acceptsTransactions,

            allowMessages,
            allowInvoices,
            allowTransactions,

            dontUseConfirmation,
            isArtificial,

            levels,
            phone
    };

    /**
     * Matches the one property built with the id flag set to true.
     */
    public static final Property<WMContact> __ID_PROPERTY = pk;


    @Override
    public Property<WMContact>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<WMContact> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WMContact> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WMContact> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<WMContact> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the pk field without a getter, so pk must stay visible to this package.
     */
    public static final class WMContactIdGetter implements IdGetter<WMContact> {
        @Override
        public long getId(WMContact contact) {
            return contact.pk;
        }
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
}
