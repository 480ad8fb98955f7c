/*
 * Describes the FenceCalc entity to ObjectBox: its name, its entity id, its properties, which
 * property is the id, how to read the id and how to make cursors. Static fields are initialised in
 * declaration order, so __INSTANCE exists before the Property objects that take it.
 * FenceCalcCursor reads its property ids from these Property objects.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;
import io.objectbox.EntityInfo;

public final class FenceCalc_ implements EntityInfo<FenceCalc> {
    public final static String __DB_NAME = "FenceCalc";
    public final static int __ENTITY_ID = 8;
    public final static String __ENTITY_NAME = "FenceCalc";
    public final static Class<FenceCalc> __ENTITY_CLASS = FenceCalc.class;
    public final static CursorFactory<FenceCalc> __CURSOR_FACTORY = new FenceCalcCursor.Factory();
    static final FenceCalcIdGetter __ID_GETTER = new FenceCalcIdGetter();
    /**
     * This field must stay above the Property fields below, because each of them passes it to its
     * constructor, and a later declaration would hand them null.
     */
    public final static FenceCalc_ __INSTANCE = new FenceCalc_();
    /**
     * pk is marked as the id, unlike the other properties, and serves as __ID_PROPERTY.
     */
    public final static Property<FenceCalc> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
    /**
     * The second argument is the property's position in __ALL_PROPERTIES, and the third is the
     * property id used in the store. These differ here: startPeriod is at position 1 but has id 6,
     * so cursors must use .id and not the position.
     */
    public final static Property<FenceCalc> startPeriod = new Property<>(__INSTANCE, 1, 6, java.util.Date.class, "startPeriod");
    public final static Property<FenceCalc> endPeriod = new Property<>(__INSTANCE, 2, 7, java.util.Date.class, "endPeriod");
    public final static Property<FenceCalc> startDate = new Property<>(__INSTANCE, 3, 2, java.util.Date.class, "startDate");
    public final static Property<FenceCalc> endDate = new Property<>(__INSTANCE, 4, 3, java.util.Date.class, "endDate");
    public final static Property<FenceCalc> duration = new Property<>(__INSTANCE, 5, 4, long.class, "duration");
    public final static Property<FenceCalc> fenceId = new Property<>(__INSTANCE, 6, 5, String.class, "fenceId");
    public final static Property<FenceCalc> completed = new Property<>(__INSTANCE, 7, 8, boolean.class, "completed");
    public final static Property<FenceCalc> nowInFence = new Property<>(__INSTANCE, 8, 9, boolean.class, "nowInFence");
    /**
     * Entries follow the positions 0 to 8 given to each Property above.
     */
    public final static Property<FenceCalc>[] __ALL_PROPERTIES = new Property[]{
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
    public final static Property<FenceCalc> __ID_PROPERTY = pk;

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

    public Property<FenceCalc> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<FenceCalc>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Reads pk straight off the object, which is the value FenceCalcCursor.getId returns.
     */
    public static final class FenceCalcIdGetter implements IdGetter<FenceCalc> {
        @Override
        public long getId(FenceCalc object) {
            return object.pk;
        }
    }

}
