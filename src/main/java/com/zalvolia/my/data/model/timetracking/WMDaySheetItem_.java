/*
 * Metadata for WMDaySheetItem: entity id 12, six Property handles, the cursor factory and an id
 * getter, held in statics and returned by the getters. WMDaySheetItemCursor reads its column ids
 * from these properties. __INSTANCE is passed into each property, so its declaration has to come
 * first.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "WMDaySheetItem".
 */
public final class WMDaySheetItem_ implements EntityInfo<WMDaySheetItem> {

    public static final String __DB_NAME = "WMDaySheetItem";

    public static final String __ENTITY_NAME = "WMDaySheetItem";

    public static final int __ENTITY_ID = 12;

    public static final Class<WMDaySheetItem> __ENTITY_CLASS = WMDaySheetItem.class;

    public static final CursorFactory<WMDaySheetItem> __CURSOR_FACTORY = new WMDaySheetItemCursor.Factory();

    static final WMDaySheetItemIdGetter __ID_GETTER = new WMDaySheetItemIdGetter();

    /**
     * Static fields initialise from top to bottom. The Property fields below take this instance,
     * so moving it after them would hand them null.
     */
    public final static WMDaySheetItem_ __INSTANCE = new WMDaySheetItem_();

    public final static Property<WMDaySheetItem> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    /**
     * Ordinal 1 but property id 6. The ordinal is the field's place in __ALL_PROPERTIES, while the
     * id is the column the cursor writes under.
     */
    public final static Property<WMDaySheetItem> dayId = new Property<>(__INSTANCE, 1, 6, long.class, "dayId");

    public final static Property<WMDaySheetItem> teamId = new Property<>(__INSTANCE, 2, 2, String.class, "teamId");

    /**
     * in and out are Date properties, and the cursor writes them as millisecond values.
     */
    public final static Property<WMDaySheetItem> in = new Property<>(__INSTANCE, 3, 3, java.util.Date.class, "in");

    public final static Property<WMDaySheetItem> out = new Property<>(__INSTANCE, 4, 4, java.util.Date.class, "out");

    public final static Property<WMDaySheetItem> poi = new Property<>(__INSTANCE, 5, 5, String.class, "poi");
    
    /**
     * Entries follow the ordinals 0 to 5. The array must come after the fields so that no entry is
     * null.
     */
    public final static Property<WMDaySheetItem>[] __ALL_PROPERTIES = new Property[]{
        pk,
        dayId,
        teamId,
        in,
        out,
        poi
    };

    public final static Property<WMDaySheetItem> __ID_PROPERTY = pk;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<WMDaySheetItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<WMDaySheetItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    
    @Override
    public Class<WMDaySheetItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<WMDaySheetItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<WMDaySheetItem> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns pk directly; WMDaySheetItemCursor.getId delegates here.
     */
    public static final class WMDaySheetItemIdGetter implements IdGetter<WMDaySheetItem> {

        @Override
        public long getId(WMDaySheetItem object) {
            return object.pk;
        }
    }

}
