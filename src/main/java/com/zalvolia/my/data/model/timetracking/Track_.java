package com.zalvolia.my.data.model.timetracking;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Properties for entity "Track".
 */
public final class Track_ implements EntityInfo {

    public static final String __DB_NAME = "Track";

    public static final String __ENTITY_NAME = "Track";

    /**
     * Returned by getEntityId(). It must differ from the other entities' numbers, such as 11 and
     * 12.
     */
    public static final int __ENTITY_ID = 7;

    public static final Class<Track> __ENTITY_CLASS = Track.class;

    public static final CursorFactory<Track> __CURSOR_FACTORY = new TrackCursor.Factory();

    static final TrackIdGetter __ID_GETTER = new TrackIdGetter();

    public final static Track_ __INSTANCE = new Track_();

    public final static PropertyMeta pk = new PropertyMeta();

    /**
     * TrackCursor takes each property's id field from these objects to label the values it writes.
     * Changing the numbers moves a field to another stored slot.
     */
    public final static PropertyMeta fenceId = new PropertyMeta(1, 2, "fenceId");

    public final static PropertyMeta locationTime = new PropertyMeta(2, 3, "locationTime");

    public final static PropertyMeta type = new PropertyMeta(3, 4, "type");
    
    /**
     * This is one shared array, always returned as-is, so callers must not change its contents.
     */
    public final static PropertyMeta[] __ALL_PROPERTIES = new PropertyMeta[]{
        pk,
        fenceId,
        locationTime,
        type
    };

    /**
     * pk is the id property; TrackIdGetter reads the same field.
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
     * Returns pk as it stands; for an object never put that is still 0.
     */
    public static final class TrackIdGetter implements IdGetter<Track> {
        @Override
        public long getId(Track object) {
            return object.pk;
        }
    }

}
