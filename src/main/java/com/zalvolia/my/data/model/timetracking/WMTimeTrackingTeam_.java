/*
 * ObjectBox metadata for the WMTimeTrackingTeam entity: its names, entity id, cursor factory, id
 * getter and one Property descriptor per stored field. Static fields initialize in declaration
 * order, so __INSTANCE must come before the Property constants that pass it in. Otherwise they
 * would receive null.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "WMTimeTrackingTeam".
 */
public final class WMTimeTrackingTeam_ implements EntityInfo<WMTimeTrackingTeam> {

    public static final String __ENTITY_NAME = "WMTimeTrackingTeam";

    public static final Class<WMTimeTrackingTeam> __ENTITY_CLASS = WMTimeTrackingTeam.class;

    public static final String __DB_NAME = "WMTimeTrackingTeam";

    /**
     * The entity id, together with each property's id, is the number ObjectBox uses to identify
     * this entity and its fields.
     */
    public static final int __ENTITY_ID = 9;

    public static final CursorFactory<WMTimeTrackingTeam> __CURSOR_FACTORY = new WMTimeTrackingTeamCursor.Factory();

    static final WMTimeTrackingTeamIdGetter __ID_GETTER = new WMTimeTrackingTeamIdGetter();

    public final static WMTimeTrackingTeam_ __INSTANCE = new WMTimeTrackingTeam_();

    /**
     * Property arguments are entity info, ordinal, property id, Java type and name. The trailing
     * true and "pk" mark pk as the id property and give its database name.
     */
    public final static Property<WMTimeTrackingTeam> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    public final static Property<WMTimeTrackingTeam> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public final static Property<WMTimeTrackingTeam> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public final static Property<WMTimeTrackingTeam> owner = new Property<>(__INSTANCE, 3, 4, String.class, "owner");

    public final static Property<WMTimeTrackingTeam> created = new Property<>(__INSTANCE, 5, 6, java.util.Date.class, "created");

    public final static Property<WMTimeTrackingTeam> updated = new Property<>(__INSTANCE, 6, 7, java.util.Date.class, "updated");

    public final static Property<WMTimeTrackingTeam> meta = new Property<>(__INSTANCE, 7, 8, String.class, "meta");

    public final static Property<WMTimeTrackingTeam> locations = new Property<>(__INSTANCE, 8, 9, String.class, "locations");

    /**
     * Role is stored as an int column. WMTimeTrackingTeamMemberRoleDBConverter turns the enum into
     * its id, and unknown ids come back as Undefined.
     */
    public final static Property<WMTimeTrackingTeam> role = new Property<>(__INSTANCE, 4, 5, int.class, "role", false, "role",
            WMTimeTrackingTeamMemberRoleDBConverter.class, WMTimeTrackingTeamMemberRole.class);

    /**
     * This array lists properties in ordinal order, so role sits fifth (ordinal 4) although it is
     * declared last.
     */
    public final static Property<WMTimeTrackingTeam>[] __ALL_PROPERTIES = new Property[]{
            pk,
            id,
            name,
            owner,
            role,
            created,
            updated,
            meta,
            locations
    };

    public final static Property<WMTimeTrackingTeam> __ID_PROPERTY = pk;

    @Override
    public Property<WMTimeTrackingTeam>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<WMTimeTrackingTeam> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WMTimeTrackingTeam> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WMTimeTrackingTeam> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<WMTimeTrackingTeam> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final class WMTimeTrackingTeamIdGetter implements IdGetter<WMTimeTrackingTeam> {
        @Override
        public long getId(WMTimeTrackingTeam object) {
            // ObjectBox takes each entity's id from its pk field.
            return object.pk;
        }
    }
}
