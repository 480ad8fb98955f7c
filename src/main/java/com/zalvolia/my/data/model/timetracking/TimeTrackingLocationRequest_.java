/*
 * Describes the TimeTrackingLocationRequest entity to ObjectBox: its names, entity id, a Property
 * handle for each field, the cursor factory and the id getter. One shared __INSTANCE is passed
 * into every Property, and the getters return the same static values. Static fields initialise in
 * textual order, and the declarations below depend on that order.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "TimeTrackingLocationRequest".
 */
public final class TimeTrackingLocationRequest_ implements EntityInfo<TimeTrackingLocationRequest> {

    public static final String __DB_NAME = "TimeTrackingLocationRequest";

    public static final String __ENTITY_NAME = "TimeTrackingLocationRequest";

    /**
     * Numeric id of the entity type in the store. It is separate from the per-property ids given
     * as the third Property argument.
     */
    public static final int __ENTITY_ID = 15;

    public static final Class<TimeTrackingLocationRequest> __ENTITY_CLASS = TimeTrackingLocationRequest.class;

    /**
     * Cursors for this entity are created through this factory, which getCursorFactory returns.
     */
    public static final CursorFactory<TimeTrackingLocationRequest> __CURSOR_FACTORY = new TimeTrackingLocationRequestCursor.Factory();

    static final TimeTrackingLocationRequestIdGetter __ID_GETTER = new TimeTrackingLocationRequestIdGetter();

    /**
     * Must stay above the Property fields. Each of them receives __INSTANCE during static
     * initialisation, so declared later it would still be null when they read it.
     */
    public final static TimeTrackingLocationRequest_ __INSTANCE = new TimeTrackingLocationRequest_();

    /**
     * The arguments are the ordinal, the property id, the Java type and the name; pk also passes
     * the id flag and a database name, and it is the one property marked as the id.
     */
    public final static Property<TimeTrackingLocationRequest> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    public final static Property<TimeTrackingLocationRequest> requestId = new Property<>(__INSTANCE, 1, 2, long.class, "requestId");

    /**
     * kind is stored as a String column, and WMTimetrackingRequestKindConverter converts it to and
     * from WMTimetrackingRequestKind.
     */
    public final static Property<TimeTrackingLocationRequest> kind = new Property<>(__INSTANCE, 2, 3, String.class, "kind", false, "kind", WMTimetrackingRequestKindConverter.class, WMTimetrackingRequestKind.class);

    public final static Property<TimeTrackingLocationRequest> teamId = new Property<>(__INSTANCE, 3, 4, String.class, "teamId");

    public final static Property<TimeTrackingLocationRequest> wmidFrom = new Property<>(__INSTANCE, 4, 5, String.class, "wmidFrom");

    public final static Property<TimeTrackingLocationRequest> wmidTo = new Property<>(__INSTANCE, 5, 6, String.class, "wmidTo");

    public final static Property<TimeTrackingLocationRequest> incoming = new Property<>(__INSTANCE, 6, 7, boolean.class, "incoming");

    public final static Property<TimeTrackingLocationRequest> created = new Property<>(__INSTANCE, 7, 8, java.util.Date.class, "created");

    public final static Property<TimeTrackingLocationRequest> updated = new Property<>(__INSTANCE, 8, 9, java.util.Date.class, "updated");

    public final static Property<TimeTrackingLocationRequest> verified = new Property<>(__INSTANCE, 9, 10, java.util.Date.class, "verified");

    public final static Property<TimeTrackingLocationRequest> status = new Property<>(__INSTANCE, 10, 11, int.class, "status");

    public final static Property<TimeTrackingLocationRequest> description = new Property<>(__INSTANCE, 11, 12, String.class, "description");
    
    /**
     * Entries follow the ordinals 0 to 11. The array is declared after the properties so that none
     * of its entries is null.
     */
    public final static Property<TimeTrackingLocationRequest>[] __ALL_PROPERTIES = new Property[]{
        pk,
        requestId,
        kind,
        teamId,
        wmidFrom,
        wmidTo,
        incoming,
        created,
        updated,
        verified,
        status,
        description
    };

    /**
     * Declared after pk for the same initialisation-order reason. getIdProperty returns it.
     */
    public final static Property<TimeTrackingLocationRequest> __ID_PROPERTY = pk;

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
    public Property<TimeTrackingLocationRequest>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<TimeTrackingLocationRequest> getIdProperty() {
        return __ID_PROPERTY;
    }

    
    @Override
    public Class<TimeTrackingLocationRequest> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<TimeTrackingLocationRequest> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TimeTrackingLocationRequest> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads pk straight from the field, so the entity's pk must stay a long field that this class
     * can reach.
     */
    public static final class TimeTrackingLocationRequestIdGetter implements IdGetter<TimeTrackingLocationRequest> {
        @Override
        public long getId(TimeTrackingLocationRequest object) {
            return object.pk;
        }
    }

}
