/*
 * Describes the TrackEntity type to ObjectBox: its names, its class, the cursor factory, the id
 * getter and one Property per stored field. The cursor reads each Property's id to decide where
 * put writes a field. getAllProperties lists them in ordinal order, and getIdProperty and the id
 * getter both point at pk. The factory and the singleton are built before the Property objects,
 * which take __INSTANCE as their owner.
 */
package com.zalvolia.my.data.model.v3;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class TrackEntity_ implements EntityInfo<TrackEntity> {

	public final static String __DB_NAME = "TrackEntity";
	/**
	 * getEntityId returns this number. The cursor writes each field under the id taken from the
	 * Property objects below, so editing a number changes where put stores that field.
	 */
	public static final int __ENTITY_ID = 4;
	/**
	 * The entity name reuses the database name, so getDbName and getEntityName both return
	 * "TrackEntity".
	 */
	public static final String __ENTITY_NAME = __DB_NAME;
	public static final Class<TrackEntity> __ENTITY_CLASS = TrackEntity.class;
	public static final CursorFactory<TrackEntity> __CURSOR_FACTORY = new TrackEntityCursor.Factory();
	static final TrackEntityIdGetter __ID_GETTER = new TrackEntityIdGetter();
	/**
	 * Declared above the Property fields because static initializers run top to bottom; if it were
	 * placed after them, each Property would receive a null owner.
	 */
	public final static TrackEntity_ __INSTANCE = new TrackEntity_();

	/**
	 * pk is marked as the id. It is the id property, returned by getIdProperty and read by
	 * TrackEntityIdGetter.
	 */
	public final static Property<TrackEntity> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
	/**
	 * The first number is the ordinal, matching the position in __ALL_PROPERTIES, and the second
	 * is the property id the cursor stores under; the ids do not follow ordinal order, for example
	 * providerId has ordinal 2 but id 15.
	 */
	public final static Property<TrackEntity> requestTime = new Property<>(__INSTANCE, 1, 2, long.class, "requestTime");
	public final static Property<TrackEntity> providerId = new Property<>(__INSTANCE, 2, 15, int.class, "providerId");
	public final static Property<TrackEntity> time = new Property<>(__INSTANCE, 3, 3, long.class, "time");
	public final static Property<TrackEntity> time_zone = new Property<>(__INSTANCE, 4, 4, int.class, "time_zone");
	public final static Property<TrackEntity> type = new Property<>(__INSTANCE, 5, 18, int.class, "type");
	public final static Property<TrackEntity> provider = new Property<>(__INSTANCE, 6, 5, String.class, "provider");
	public final static Property<TrackEntity> latitude = new Property<>(__INSTANCE, 7, 6, Double.class, "latitude");
	public final static Property<TrackEntity> longitude = new Property<>(__INSTANCE, 8, 7, Double.class, "longitude");
	public final static Property<TrackEntity> altitude = new Property<>(__INSTANCE, 9, 8, Double.class, "altitude");
	public final static Property<TrackEntity> speed = new Property<>(__INSTANCE, 10, 9, float.class, "speed");
	public final static Property<TrackEntity> bearing = new Property<>(__INSTANCE, 11, 10, float.class, "bearing");
	public final static Property<TrackEntity> position_accuracy = new Property<>(__INSTANCE, 12, 11, float.class, "position_accuracy");
	public final static Property<TrackEntity> speed_accuracy = new Property<>(__INSTANCE, 13, 12, float.class, "speed_accuracy");
	public final static Property<TrackEntity> bearing_accuracy = new Property<>(__INSTANCE, 14, 13, float.class, "bearing_accuracy");
	public final static Property<TrackEntity> ssid = new Property<>(__INSTANCE, 15, 17, String.class, "ssid");
	public final static Property<TrackEntity> isFake = new Property<>(__INSTANCE, 16, 19, boolean.class, "isFake");
	public final static Property<TrackEntity> state = new Property<>(__INSTANCE, 17, 14, int.class, "state");
	public final static Property<TrackEntity> dataFlag = new Property<>(__INSTANCE, 18, 16, int.class, "dataFlag");

	/**
	 * Listed in ordinal order 0 to 18, the same order as the Property declarations.
	 */
	public final static Property<TrackEntity>[] __ALL_PROPERTIES = new Property[]{
		pk,
		requestTime,
		providerId,
		time,
		time_zone,
		type,
		provider,
		latitude,
		longitude,
		altitude,
		speed,
		bearing,
		position_accuracy,
		speed_accuracy,
		bearing_accuracy,
		ssid,
		isFake,
		state,
		dataFlag,
	};

	public final static Property<TrackEntity> __ID_PROPERTY = pk;

	@Override
	public Property<TrackEntity>[] getAllProperties() {
		// Returns the shared array itself, so writing into it changes what every later caller
		// sees.
		return __ALL_PROPERTIES;
	}

	@Override
	public IdGetter<TrackEntity> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<TrackEntity> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<TrackEntity> getEntityClass() {
		return __ENTITY_CLASS;
	}

	public String getEntityName() {
		return __ENTITY_NAME;
	}

	public Property<TrackEntity> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	/**
	 * Reads pk straight from the entity; TrackEntityCursor.getId goes through this getter, so the
	 * two always agree on the id.
	 */
	public static final class TrackEntityIdGetter implements IdGetter<TrackEntity> {

		@Override
		public long getId(TrackEntity object) {
			return object.pk;
		}
	}
}
