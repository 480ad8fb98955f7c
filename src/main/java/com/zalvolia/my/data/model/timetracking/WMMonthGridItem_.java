/*
 * Metadata for WMMonthGridItem: entity id 11, seven Property handles, the cursor factory and the
 * id getter, all static and returned by the getters. Property ids here are not in ordinal order
 * (period 9, teamId 8, day 4). WMMonthGridItemCursor writes under these ids, so each id must stay
 * tied to its field.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "WMMonthGridItem".
 */
public final class WMMonthGridItem_ implements EntityInfo<WMMonthGridItem> {

    public static final String __DB_NAME = "WMMonthGridItem";

    public static final String __ENTITY_NAME = "WMMonthGridItem";

    public static final int __ENTITY_ID = 11;

    public static final Class<WMMonthGridItem> __ENTITY_CLASS = WMMonthGridItem.class;

    public static final CursorFactory<WMMonthGridItem> __CURSOR_FACTORY = new WMMonthGridItemCursor.Factory();

    static final WMMonthGridItemIdGetter __ID_GETTER = new WMMonthGridItemIdGetter();

    /**
     * Declared before the Property fields that take it as their first argument. Static
     * initialisation runs in textual order, so it would otherwise still be null when they read it.
     */
    public final static WMMonthGridItem_ __INSTANCE = new WMMonthGridItem_();

    /**
     * Only pk passes true for the id flag, and __ID_PROPERTY points at it.
     */
    public final static Property<WMMonthGridItem> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    /**
     * Ordinal 1 with property id 9. The ordinal is the position in __ALL_PROPERTIES, and the id is
     * the column the cursor writes.
     */
    public final static Property<WMMonthGridItem> period = new Property<>(__INSTANCE, 1, 9, long.class, "period");

    public final static Property<WMMonthGridItem> teamId = new Property<>(__INSTANCE, 2, 8, String.class, "teamId");

    public final static Property<WMMonthGridItem> day = new Property<>(__INSTANCE, 3, 4, int.class, "day");

    public final static Property<WMMonthGridItem> hours = new Property<>(__INSTANCE, 4, 5, int.class, "hours");

    public final static Property<WMMonthGridItem> minutes = new Property<>(__INSTANCE, 5, 6, int.class, "minutes");

    public final static Property<WMMonthGridItem> ticks = new Property<>(__INSTANCE, 6, 7, long.class, "ticks");
    
    /**
     * Entries follow the ordinals 0 to 6. The array is declared after the fields so that every
     * entry is already set.
     */
    public final static Property<WMMonthGridItem>[] __ALL_PROPERTIES = new Property[]{
        pk,
        period,
        teamId,
        day,
        hours,
        minutes,
        ticks
    };

    public final static Property<WMMonthGridItem> __ID_PROPERTY = pk;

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
    public Property<WMMonthGridItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<WMMonthGridItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    
    @Override
    public Class<WMMonthGridItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<WMMonthGridItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<WMMonthGridItem> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * getId returns pk itself; WMMonthGridItemCursor.getId relies on it.
     */
    public static final class WMMonthGridItemIdGetter implements IdGetter<WMMonthGridItem> {

        @Override
        public long getId(WMMonthGridItem object) {
            return object.pk;
        }
    }

}
