package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.PropertyMeta;
import unnamed.EntityInfo;

/**
 * Entity metadata for WMMonthSpecialDay: names, entity id, cursor factory, id getter and the
 * property list, each handed out through the getters below.
 */
public final class WMMonthSpecialDay_ implements EntityInfo {

    public static final String __DB_NAME = "WMMonthSpecialDay";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "WMMonthSpecialDay";

    public static final Class<WMMonthSpecialDay> __ENTITY_CLASS = WMMonthSpecialDay.class;

    public static final CursorFactory<WMMonthSpecialDay> __CURSOR_FACTORY = new WMMonthSpecialDayCursor.Factory();

    static final WMMonthSpecialDayIdGetter __ID_GETTER = new WMMonthSpecialDayIdGetter();

    public static final WMMonthSpecialDay_ __INSTANCE = new WMMonthSpecialDay_();

    /**
     * pk is the key property: __ID_PROPERTY points at it and the id getter reads object.pk, so the
     * separate "id" property below is an ordinary column, not the key.
     */
    public static final PropertyMeta pk = new PropertyMeta();
    public static final PropertyMeta period = new PropertyMeta(1, 2, "period");
    public static final PropertyMeta teamId = new PropertyMeta(2, 3, "teamId");
    public static final PropertyMeta day = new PropertyMeta(3, 4, "day");
    public static final PropertyMeta comment = new PropertyMeta(4, 5, "comment");
    public static final PropertyMeta id = new PropertyMeta(5, 6, "id");
    public static final PropertyMeta tag = new PropertyMeta(6, 7, "tag");
    public static final PropertyMeta color = new PropertyMeta(7, 8, "color");

    /**
     * getAllProperties returns this very array, so every caller shares it and a change made by one
     * is seen by all.
     */
    public static final PropertyMeta[] __ALL_PROPERTIES = {
            pk,
            period,
            teamId,
            day,
            comment,
            id,
            tag,
            color
    };

    public static final PropertyMeta __ID_PROPERTY = pk;

    @Override
    public PropertyMeta[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public PropertyMeta getIdProperty() {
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

    public static final class WMMonthSpecialDayIdGetter implements IdGetter<WMMonthSpecialDay> {
        @Override
        public long getId(WMMonthSpecialDay object) {
            return object.pk;
        }
    }
}
