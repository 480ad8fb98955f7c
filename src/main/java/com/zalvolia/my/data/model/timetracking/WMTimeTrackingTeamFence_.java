package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.PropertyMeta;
import unnamed.EntityMetadata;

/**
 * Metadata describing the fence entity to ObjectBox. The cursor reads its property ids from the
 * fields here, so renaming or renumbering must be done in both places.
 */
public final class WMTimeTrackingTeamFence_ implements EntityMetadata {

    public static final String __DB_NAME = "WMTimeTrackingTeamFence";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "WMTimeTrackingTeamFence";
    /**
     * Created after the constants above it in static order, and passed to every cursor as the
     * entity info.
     */
    public final static WMTimeTrackingTeamFence_ __INSTANCE = new WMTimeTrackingTeamFence_();
    public static final Class<WMTimeTrackingTeamFence> __ENTITY_CLASS = WMTimeTrackingTeamFence.class;
    public static final CursorFactory<WMTimeTrackingTeamFence> __CURSOR_FACTORY = new WMTimeTrackingTeamFenceCursor.Factory();
    static final WMTimeTrackingTeamFenceIdGetter __ID_GETTER = new WMTimeTrackingTeamFenceIdGetter();
    public final static PropertyMeta pk = new PropertyMeta();
    public final static PropertyMeta id = new PropertyMeta(1, 3, "id");
    public final static PropertyMeta teamId = new PropertyMeta(2, 2, "teamId");
    public final static PropertyMeta name = new PropertyMeta(3, 4, "name");
    public final static PropertyMeta address = new PropertyMeta(4, 5, "address");
    public final static PropertyMeta latitude = new PropertyMeta(5, 6, "latitude");
    public final static PropertyMeta longitude = new PropertyMeta(6, 7, "longitude");
    public final static PropertyMeta radius = new PropertyMeta(7, 8, "radius");
    public final static PropertyMeta ownerWmId = new PropertyMeta(8, 9, "ownerWmId");
    public final static PropertyMeta enterCount = new PropertyMeta(9, 10, "enterCount");
    public final static PropertyMeta lastExitTime = new PropertyMeta(10, 14, "lastExitTime");
    public final static PropertyMeta lastMapUrl = new PropertyMeta(11, 12, "lastMapUrl");
    public final static PropertyMeta lastTime = new PropertyMeta(12, 13, "lastTime");

    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
            pk,
            id,
            teamId,
            name,
            address,
            latitude,
            longitude,
            radius,
            ownerWmId,
            enterCount,
            lastExitTime,
            lastMapUrl,
            lastTime
    };

    /**
     * The key is pk, a long. The string id is stored only as an ordinary property.
     */
    public final static PropertyMeta __ID_PROPERTY = pk;


    @Override
    public IdGetter<WMTimeTrackingTeamFence> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<WMTimeTrackingTeamFence> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID, which is 1.
        return 1;
    }

    public String getEntityName() {
        // Same string as __ENTITY_NAME and __DB_NAME, and all three must change together.
        return "WMTimeTrackingTeamFence";
    }

    public PropertyMeta getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<WMTimeTrackingTeamFence> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public PropertyMeta[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        // Same value as __DB_NAME.
        return "WMTimeTrackingTeamFence";
    }

    /**
     * Reads pk, not the string id. Cursor.getId and put both depend on this for their key.
     */
    public static final class WMTimeTrackingTeamFenceIdGetter implements IdGetter<WMTimeTrackingTeamFence> {
        @Override
        public long getId(WMTimeTrackingTeamFence object) {
            return object.pk;
        }
    }

}
