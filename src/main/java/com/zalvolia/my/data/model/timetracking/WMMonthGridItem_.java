package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Properties for entity "WMMonthGridItem".
 */
public final class WMMonthGridItem_ implements EntityInfo {

    public static final String __DB_NAME = "WMMonthGridItem";

    public static final String __ENTITY_NAME = "WMMonthGridItem";

    /**
     * Returned by getEntityId(). It must not clash with another entity's number, such as 12 for
     * WMDaySheetItem.
     */
    public static final int __ENTITY_ID = 11;

    public static final Class<WMMonthGridItem> __ENTITY_CLASS = WMMonthGridItem.class;

    public static final CursorFactory<WMMonthGridItem> __CURSOR_FACTORY = new WMMonthGridItemCursor.Factory();

    static final WMMonthGridItemIdGetter __ID_GETTER = new WMMonthGridItemIdGetter();

    public final static WMMonthGridItem_ __INSTANCE = new WMMonthGridItem_();

    public final static PropertyMeta pk = new PropertyMeta();

    /**
     * WMMonthGridItemCursor reads the id field of each of these objects as its slot label. Editing
     * the numbers moves where period, teamId, day, hours, minutes and ticks are written.
     */
    public final static PropertyMeta period = new PropertyMeta(1, 9, "period");

    public final static PropertyMeta teamId = new PropertyMeta(2, 8, "teamId");

    public final static PropertyMeta day = new PropertyMeta(3, 4, "day");

    public final static PropertyMeta hours = new PropertyMeta(4, 5, "hours");

    public final static PropertyMeta minutes = new PropertyMeta(5, 6, "minutes");

    public final static PropertyMeta ticks = new PropertyMeta(6, 7, "ticks");
    
    /**
     * This is one shared array instance, returned unchanged to every caller, so its entries must
     * stay as they are.
     */
    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
        pk,
        period,
        teamId,
        day,
        hours,
        minutes,
        ticks
    };

    /**
     * pk is the id property, and WMMonthGridItemIdGetter reads that same field.
     */
    public final static PropertyMeta __ID_PROPERTY = pk;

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
    public PropertyMeta[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public PropertyMeta getIdProperty() {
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
     * Returns pk unchanged. An unsaved item gives 0, which equals() and hashCode() treat as having
     * no id.
     */
    public static final class WMMonthGridItemIdGetter implements IdGetter<WMMonthGridItem> {

        @Override
        public long getId(WMMonthGridItem object) {
            return object.pk;
        }
    }

}
