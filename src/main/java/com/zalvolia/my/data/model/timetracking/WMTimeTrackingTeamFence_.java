/*
 * Describes WMTimeTrackingTeamFence to ObjectBox: entity name and ID 1, one Property per field, pk
 * as the ID property, the cursor factory and an ID getter. The cursor copies property IDs from the
 * static Property fields here. Renaming or renumbering a field therefore means changing the
 * Property line, __ALL_PROPERTIES and the cursor's matching constant together.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.Property;
import io.objectbox.EntityInfo;

public final class WMTimeTrackingTeamFence_ implements EntityInfo<WMTimeTrackingTeamFence> {

    public static final String __DB_NAME = "WMTimeTrackingTeamFence";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "WMTimeTrackingTeamFence";
    /**
     * Static fields initialise in textual order. __INSTANCE is declared before the Property
     * fields, so each Property receives a non-null entity info.
     */
    public final static WMTimeTrackingTeamFence_ __INSTANCE = new WMTimeTrackingTeamFence_();
    public static final Class<WMTimeTrackingTeamFence> __ENTITY_CLASS = WMTimeTrackingTeamFence.class;
    public static final CursorFactory<WMTimeTrackingTeamFence> __CURSOR_FACTORY = new WMTimeTrackingTeamFenceCursor.Factory();
    static final WMTimeTrackingTeamFenceIdGetter __ID_GETTER = new WMTimeTrackingTeamFenceIdGetter();
    /**
     * The arguments are ordinal 0, property ID 1, type, field name, the ID flag set to true, and
     * the database column name. Only pk carries the ID flag.
     */
    public final static Property<WMTimeTrackingTeamFence> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
    public final static Property<WMTimeTrackingTeamFence> id = new Property<>(__INSTANCE, 1, 3, String.class, "id");
    public final static Property<WMTimeTrackingTeamFence> teamId = new Property<>(__INSTANCE, 2, 2, String.class, "teamId");
    public final static Property<WMTimeTrackingTeamFence> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
    public final static Property<WMTimeTrackingTeamFence> address = new Property<>(__INSTANCE, 4, 5, String.class, "address");
    public final static Property<WMTimeTrackingTeamFence> latitude = new Property<>(__INSTANCE, 5, 6, double.class, "latitude");
    public final static Property<WMTimeTrackingTeamFence> longitude = new Property<>(__INSTANCE, 6, 7, double.class, "longitude");
    public final static Property<WMTimeTrackingTeamFence> radius = new Property<>(__INSTANCE, 7, 8, double.class, "radius");
    public final static Property<WMTimeTrackingTeamFence> ownerWmId = new Property<>(__INSTANCE, 8, 9, String.class, "ownerWmId");
    public final static Property<WMTimeTrackingTeamFence> enterCount = new Property<>(__INSTANCE, 9, 10, int.class, "enterCount");
    /**
     * Ordinals run 0 to 12 in declaration order, but property IDs do not. lastExitTime has ordinal
     * 10 and ID 14, and no property here uses ID 11.
     */
    public final static Property<WMTimeTrackingTeamFence> lastExitTime = new Property<>(__INSTANCE, 10, 14, long.class, "lastExitTime");
    public final static Property<WMTimeTrackingTeamFence> lastMapUrl = new Property<>(__INSTANCE, 11, 12, String.class, "lastMapUrl");
    public final static Property<WMTimeTrackingTeamFence> lastTime = new Property<>(__INSTANCE, 12, 13, long.class, "lastTime");

    /**
     * Array position equals each property's ordinal, for example pk at 0 and lastTime at 12.
     */
    public final static Property<WMTimeTrackingTeamFence>[] __ALL_PROPERTIES = new Property[]{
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

    public final static Property<WMTimeTrackingTeamFence> __ID_PROPERTY = pk;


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
        // Returns the literal 1, the same value as __ENTITY_ID. The name getters below likewise
        // repeat the literal from __ENTITY_NAME and __DB_NAME, so a rename must update both.
        return 1;
    }

    public String getEntityName() {
        return "WMTimeTrackingTeamFence";
    }

    public Property<WMTimeTrackingTeamFence> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<WMTimeTrackingTeamFence> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Property<WMTimeTrackingTeamFence>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return "WMTimeTrackingTeamFence";
    }

    /**
     * Reads pk straight from the field, which is reachable because it is package-private in the
     * same package. This is the key the cursor's getId reports.
     */
    public static final class WMTimeTrackingTeamFenceIdGetter implements IdGetter<WMTimeTrackingTeamFence> {
        @Override
        public long getId(WMTimeTrackingTeamFence object) {
            return object.pk;
        }
    }

}
