package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Properties for entity "WMTimeTrackingTeam".
 */
public final class WMTimeTrackingTeam_ implements EntityInfo {

    public static final String __ENTITY_NAME = "WMTimeTrackingTeam";

    public static final Class<WMTimeTrackingTeam> __ENTITY_CLASS = WMTimeTrackingTeam.class;

    public static final String __DB_NAME = "WMTimeTrackingTeam";

    public static final int __ENTITY_ID = 9;

    /**
     * Created once when the class loads and shared by all uses of this entity.
     */
    public static final CursorFactory<WMTimeTrackingTeam> __CURSOR_FACTORY = new WMTimeTrackingTeamCursor.Factory();

    static final WMTimeTrackingTeamIdGetter __ID_GETTER = new WMTimeTrackingTeamIdGetter();

    public final static WMTimeTrackingTeam_ __INSTANCE = new WMTimeTrackingTeam_();

    public final static PropertyMeta pk = new PropertyMeta();

    public final static PropertyMeta id = new PropertyMeta(1, 2, "id");

    public final static PropertyMeta name = new PropertyMeta(2, 3, "name");

    public final static PropertyMeta owner = new PropertyMeta(3, 4, "owner");

    public final static PropertyMeta created = new PropertyMeta(5, 6, "created");

    public final static PropertyMeta updated = new PropertyMeta(6, 7, "updated");

    public final static PropertyMeta meta = new PropertyMeta(7, 8, "meta");

    public final static PropertyMeta locations = new PropertyMeta(8, 9, "locations");

    /**
     * Role is persisted through the role converter, as the enum's numeric id.
     */
    public final static PropertyMeta role = new PropertyMeta(5, "role", "role",
            WMTimeTrackingTeamMemberRoleDBConverter.class, WMTimeTrackingTeamMemberRole.class);

    /**
     * Lists role between owner and created, although it is declared last.
     */
    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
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

    /**
     * pk is the id property, and WMTimeTrackingTeamIdGetter reads that same field.
     */
    public final static PropertyMeta __ID_PROPERTY = pk;

    @Override
    public PropertyMeta[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public PropertyMeta getIdProperty() {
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

    /**
     * Returns the raw pk field, matching __ID_PROPERTY above.
     */
    public static final class WMTimeTrackingTeamIdGetter implements IdGetter<WMTimeTrackingTeam> {
        @Override
        public long getId(WMTimeTrackingTeam object) {
            return object.pk;
        }
    }
}
