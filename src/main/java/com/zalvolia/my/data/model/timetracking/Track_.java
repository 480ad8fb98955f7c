/*
 * Metadata for Track: four Property handles, entity id 7, the TrackCursor factory and an id
 * getter, all held in statics and returned by the getters. TrackCursor reads its column ids from
 * these properties, so an id changed here changes where the cursor writes.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "Track".
 */
public final class Track_ implements EntityInfo<Track> {

    public static final String __DB_NAME = "Track";

    public static final String __ENTITY_NAME = "Track";

    public static final int __ENTITY_ID = 7;

    public static final Class<Track> __ENTITY_CLASS = Track.class;

    public static final CursorFactory<Track> __CURSOR_FACTORY = new TrackCursor.Factory();

    static final TrackIdGetter __ID_GETTER = new TrackIdGetter();

    /**
     * Declared ahead of the Property fields, which receive it during static initialisation. Moved
     * below them, it would be passed to them as null.
     */
    public final static Track_ __INSTANCE = new Track_();

    /**
     * Ordinal 0 and property id 1; pk is the property flagged as the id.
     */
    public final static Property<Track> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");

    public final static Property<Track> fenceId = new Property<>(__INSTANCE, 1, 2, String.class, "fenceId");

    public final static Property<Track> locationTime = new Property<>(__INSTANCE, 2, 3, long.class, "locationTime");

    public final static Property<Track> type = new Property<>(__INSTANCE, 3, 4, int.class, "type");
    
    /**
     * The order matches the ordinals 0 to 3.
     */
    public final static Property<Track>[] __ALL_PROPERTIES = new Property[]{
        pk,
        fenceId,
        locationTime,
        type
    };

    public final static Property<Track> __ID_PROPERTY = pk;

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
    public Property<Track>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Track> getIdProperty() {
        return __ID_PROPERTY;
    }

    
    @Override
    public Class<Track> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<Track> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Track> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns pk as the object's id; TrackCursor.getId delegates to this method.
     */
    public static final class TrackIdGetter implements IdGetter<Track> {
        @Override
        public long getId(Track object) {
            return object.pk;
        }
    }

}
