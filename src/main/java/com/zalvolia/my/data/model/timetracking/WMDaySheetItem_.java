package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Properties for entity "WMDaySheetItem".
 */
public final class WMDaySheetItem_ implements EntityInfo {

    public static final String __DB_NAME = "WMDaySheetItem";

    public static final String __ENTITY_NAME = "WMDaySheetItem";

    /**
     * Returned by getEntityId(). It must stay distinct from other entities, such as Track's 7.
     */
    public static final int __ENTITY_ID = 12;

    public static final Class<WMDaySheetItem> __ENTITY_CLASS = WMDaySheetItem.class;

    public static final CursorFactory<WMDaySheetItem> __CURSOR_FACTORY = new WMDaySheetItemCursor.Factory();

    static final WMDaySheetItemIdGetter __ID_GETTER = new WMDaySheetItemIdGetter();

    public final static WMDaySheetItem_ __INSTANCE = new WMDaySheetItem_();

    public final static PropertyMeta pk = new PropertyMeta();

    /**
     * WMDaySheetItemCursor takes each property's id from these objects as the slot label. Changing
     * the numbers changes where a field is written.
     */
    public final static PropertyMeta dayId = new PropertyMeta(1, 6, "dayId");

    public final static PropertyMeta teamId = new PropertyMeta(2, 2, "teamId");

    public final static PropertyMeta in = new PropertyMeta(3, 3, "in");

    public final static PropertyMeta out = new PropertyMeta(4, 4, "out");

    public final static PropertyMeta poi = new PropertyMeta(5, 5, "poi");
    
    /**
     * A single shared array is returned by getAllProperties(), so no caller may reorder or replace
     * its entries.
     */
    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
        pk,
        dayId,
        teamId,
        in,
        out,
        poi
    };

    /**
     * pk is the id property; the cursor writes the assigned id back into it after each put.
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
     * Reads pk directly. A null argument throws NullPointerException.
     */
    public static final class WMDaySheetItemIdGetter implements IdGetter<WMDaySheetItem> {

        @Override
        public long getId(WMDaySheetItem object) {
            return object.pk;
        }
    }

}
