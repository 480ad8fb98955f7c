/*
 * Describes the WMMonthSpecialDay entity to the ObjectBox store: its database name, its numeric
 * entity id, the cursor factory used for writes, and one Property descriptor per stored field. The
 * store and queries reach these through the EntityInfo getters, which all return the same static
 * values. pk is the id property, and the nested id getter reads it straight from an entity. Code
 * that builds queries on this entity refers to the static Property fields such as period, teamId
 * or day.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;
import io.objectbox.EntityInfo;

public final class WMMonthSpecialDay_ implements EntityInfo<WMMonthSpecialDay> {

    public static final String __DB_NAME = "WMMonthSpecialDay";

    /**
     * Numeric entity id under which the store knows this entity; it is part of the persisted
     * model, so it has to stay stable.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "WMMonthSpecialDay";

    public static final Class<WMMonthSpecialDay> __ENTITY_CLASS = WMMonthSpecialDay.class;

    public static final CursorFactory<WMMonthSpecialDay> __CURSOR_FACTORY = new WMMonthSpecialDayCursor.Factory();

    static final WMMonthSpecialDayIdGetter __ID_GETTER = new WMMonthSpecialDayIdGetter();

    /**
     * Single shared descriptor instance; each Property below is bound to it, so it must be created
     * before them in static initialisation order.
     */
    public static final WMMonthSpecialDay_ __INSTANCE = new WMMonthSpecialDay_();

    /**
     * Arguments are the owning descriptor, the position in __ALL_PROPERTIES, the numeric property
     * id, the Java type and the name; the extra true marks pk as the id property.
     */
    public static final Property<WMMonthSpecialDay> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
    public static final Property<WMMonthSpecialDay> period = new Property<>(__INSTANCE, 1, 2, long.class, "period");
    public static final Property<WMMonthSpecialDay> teamId = new Property<>(__INSTANCE, 2, 3, String.class, "teamId");
    public static final Property<WMMonthSpecialDay> day = new Property<>(__INSTANCE, 3, 4, int.class, "day");
    public static final Property<WMMonthSpecialDay> comment = new Property<>(__INSTANCE, 4, 5, String.class, "comment");
    public static final Property<WMMonthSpecialDay> id = new Property<>(__INSTANCE, 5, 6, String.class, "id");
    public static final Property<WMMonthSpecialDay> tag = new Property<>(__INSTANCE, 6, 7, String.class, "tag");
    public static final Property<WMMonthSpecialDay> color = new Property<>(__INSTANCE, 7, 8, String.class, "color");

    /**
     * Order here matches the position argument of each Property, 0 for pk through 7 for color.
     */
    public static final Property<WMMonthSpecialDay>[] __ALL_PROPERTIES = new Property[]{
            pk,
            period,
            teamId,
            day,
            comment,
            id,
            tag,
            color
    };

    public static final Property<WMMonthSpecialDay> __ID_PROPERTY = pk;

    @Override
    public Property<WMMonthSpecialDay>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<WMMonthSpecialDay> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WMMonthSpecialDay> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WMMonthSpecialDay> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<WMMonthSpecialDay> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Gives the store the object id of an entity by reading its pk field, so an entity's id is
     * whatever pk currently holds.
     */
    public static final class WMMonthSpecialDayIdGetter implements IdGetter<WMMonthSpecialDay> {
        @Override
        public long getId(WMMonthSpecialDay object) {
            return object.pk;
        }
    }
}
