package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.PropertyMeta;
import unnamed.EntityInfo;

/**
 * Store metadata for FenceCalc: names, entity id, property descriptors, cursor factory and id
 * getter.
 */
public final class FenceCalc_ implements EntityInfo {
    public final static String __DB_NAME = "FenceCalc";
    /**
     * Identifies FenceCalc to the store, so it should not be changed for existing data.
     */
    public final static int __ENTITY_ID = 8;
    public final static String __ENTITY_NAME = "FenceCalc";
    public final static Class<FenceCalc> __ENTITY_CLASS = FenceCalc.class;
    public final static CursorFactory<FenceCalc> __CURSOR_FACTORY = new FenceCalcCursor.Factory();
    static final FenceCalcIdGetter __ID_GETTER = new FenceCalcIdGetter();
    public final static FenceCalc_ __INSTANCE = new FenceCalc_();
    /**
     * pk is built without arguments, unlike the other properties, and serves as __ID_PROPERTY.
     */
    public final static PropertyMeta pk = new PropertyMeta();
    /**
     * FenceCalcCursor copies each property's id into its __ID_ constants. Changing these values
     * changes where values land in stored records.
     */
    public final static PropertyMeta startPeriod = new PropertyMeta(1, 6, "startPeriod");
    public final static PropertyMeta endPeriod = new PropertyMeta(2, 7, "endPeriod");
    public final static PropertyMeta startDate = new PropertyMeta(3, 2, "startDate");
    public final static PropertyMeta endDate = new PropertyMeta(4, 3, "endDate");
    public final static PropertyMeta duration = new PropertyMeta(5, 4, "duration");
    public final static PropertyMeta fenceId = new PropertyMeta(6, 5, "fenceId");
    public final static PropertyMeta completed = new PropertyMeta(7, 8, "completed");
    public final static PropertyMeta nowInFence = new PropertyMeta(8, 9, "nowInFence");
    /**
     * pk is listed first, ahead of the data properties.
     */
    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
            pk,
            startPeriod,
            endPeriod,
            startDate,
            endDate,
            duration,
            fenceId,
            completed,
            nowInFence
    };
    public final static PropertyMeta __ID_PROPERTY = pk;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<FenceCalc> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<FenceCalc> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<FenceCalc> getIdGetter() {
        return __ID_GETTER;
    }

    public PropertyMeta getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public PropertyMeta[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns pk, the same field FenceCalcCursor.put writes the stored key back into.
     */
    public static final class FenceCalcIdGetter implements IdGetter<FenceCalc> {
        @Override
        public long getId(FenceCalc object) {
            return object.pk;
        }
    }

}
