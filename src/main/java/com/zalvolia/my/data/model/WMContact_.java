package com.zalvolia.my.data.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.PropertyMeta;
import unnamed.pp;

/**
 * Static metadata for the WMContact entity. Every getter returns one of the shared static
 * constants, so all callers see the same instances.
 */
public final class WMContact_ implements pp {

    public static final int __ENTITY_ID = 5;
    public static final String __DB_NAME = "WMContact";
    public static final String __ENTITY_NAME = "WMContact";
    public static final Class<WMContact> __ENTITY_CLASS = WMContact.class;
    public static final CursorFactory<WMContact> __CURSOR_FACTORY = new WMContactCursor.Factory();
    static final WMContactIdGetter __ID_GETTER = new WMContactIdGetter();
    public final static WMContact_ __INSTANCE = new WMContact_();

    /**
     * pk is the only property built with the no-argument constructor, and it is the one exposed as
     * __ID_PROPERTY. The numeric pairs of the others run consecutively from (1, 2) to (18, 19), so
     * keep that sequence when adding a property.
     */
    public final static PropertyMeta
            pk = new PropertyMeta(),
            email = new PropertyMeta(1, 2, "email"),
            wmId = new PropertyMeta(2, 3, "wmId"),
            nickName = new PropertyMeta(3, 4, "nickName"),
            passportType = new PropertyMeta(4, 5, "passportType"),
            passportInfo = new PropertyMeta(5, 6, "passportInfo"),
            keywords = new PropertyMeta(6, 7, "keywords"),

            favorite = new PropertyMeta(7, 8, "favorite"),
            hasMeInContactsList = new PropertyMeta(8, 9, "hasMeInContactsList"),
            acceptsMessages = new PropertyMeta(9, 10, "acceptsMessages"),
            acceptsInvoices = new PropertyMeta(10, 11, "acceptsInvoices"),
            acceptsTransactions = new PropertyMeta(11, 12, "acceptsTransactions"),
            allowMessages = new PropertyMeta(12, 13, "allowMessages"),
            allowInvoices = new PropertyMeta(13, 14, "allowInvoices"),
            allowTransactions = new PropertyMeta(14, 15, "allowTransactions"),
            dontUseConfirmation = new PropertyMeta(15, 16, "dontUseConfirmation"),
            isArtificial = new PropertyMeta(16, 17, "isArtificial"),

            levels = new PropertyMeta(17, 18, "levels"),

            phone = new PropertyMeta(18, 19, "phone");

    /**
     * Holds pk first, then every other property in declaration order. A property left out of this
     * array is not returned by getAllProperties.
     */
    public static final PropertyMeta[] __ALL_PROPERTIES = {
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

    public static final PropertyMeta __ID_PROPERTY = pk;


    @Override
    public PropertyMeta[] getAllProperties() {
        // Returns the shared array itself, so writing into it changes it for every caller.
        return __ALL_PROPERTIES;
    }

    public PropertyMeta getIdProperty() {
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
     * Reads the pk field directly, so a null contact throws NullPointerException.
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
