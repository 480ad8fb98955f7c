package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Properties for entity "TimeTrackingLocationRequest".
 */
public final class TimeTrackingLocationRequest_ implements EntityInfo {

    /**
     * Name the entity is stored under. getDbName() returns it, and it must keep matching the
     * stored data.
     */
    public static final String __DB_NAME = "TimeTrackingLocationRequest";

    public static final String __ENTITY_NAME = "TimeTrackingLocationRequest";

    /**
     * Returned by getEntityId(). Other entities use other numbers, such as 7 and 12, so this one
     * must stay unique.
     */
    public static final int __ENTITY_ID = 15;

    public static final Class<TimeTrackingLocationRequest> __ENTITY_CLASS = TimeTrackingLocationRequest.class;

    /**
     * One shared factory; the store uses it to build a cursor for this entity inside each
     * transaction.
     */
    public static final CursorFactory<TimeTrackingLocationRequest> __CURSOR_FACTORY = new TimeTrackingLocationRequestCursor.Factory();

    static final TimeTrackingLocationRequestIdGetter __ID_GETTER = new TimeTrackingLocationRequestIdGetter();

    public final static TimeTrackingLocationRequest_ __INSTANCE = new TimeTrackingLocationRequest_();

    public final static PropertyMeta pk = new PropertyMeta();

    public final static PropertyMeta requestId = new PropertyMeta(1, 2, "requestId");

    /**
     * kind is not stored as a WMTimetrackingRequestKind; it passes through
     * WMTimetrackingRequestKindConverter on the way in and out.
     */
    public final static PropertyMeta kind = new PropertyMeta(3, "kind", "kind", WMTimetrackingRequestKindConverter.class, WMTimetrackingRequestKind.class);

    public final static PropertyMeta teamId = new PropertyMeta(3, 4, "teamId");

    public final static PropertyMeta wmidFrom = new PropertyMeta(4, 5, "wmidFrom");

    public final static PropertyMeta wmidTo = new PropertyMeta(5, 6, "wmidTo");

    public final static PropertyMeta incoming = new PropertyMeta(6, 7, "incoming");

    public final static PropertyMeta created = new PropertyMeta(7, 8, "created");

    public final static PropertyMeta updated = new PropertyMeta(8, 9, "updated");

    public final static PropertyMeta verified = new PropertyMeta(9, 10, "verified");

    public final static PropertyMeta status = new PropertyMeta(10, 11, "status");

    public final static PropertyMeta description = new PropertyMeta(11, 12, "description");
    
    /**
     * The same array instance goes to every caller of getAllProperties(), so it must never be
     * modified.
     */
    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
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
     * pk is the id property, which matches the IdGetter below, since it reads object.pk.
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
     * Reads pk straight from the field. A null object throws NullPointerException.
     */
    public static final class TimeTrackingLocationRequestIdGetter implements IdGetter<TimeTrackingLocationRequest> {
        @Override
        public long getId(TimeTrackingLocationRequest object) {
            return object.pk;
        }
    }

}
