package com.zalvolia.my.data.model.v3;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Metadata for TrackEntity: its name, ids, property list, id getter and cursor factory. The
 * database name and the entity name are both "TrackEntity".
 */
public final class TrackEntity_ implements EntityInfo {

	public final static String __DB_NAME = "TrackEntity";
	/**
	 * getEntityId returns this number. The cursor writes each field under the id taken from the
	 * PropertyMeta objects below, so editing a number changes where put stores that field.
	 */
	public static final int __ENTITY_ID = 4;
	public static final String __ENTITY_NAME = __DB_NAME;
	public static final Class<TrackEntity> __ENTITY_CLASS = TrackEntity.class;
	public static final CursorFactory<TrackEntity> __CURSOR_FACTORY = new TrackEntityCursor.Factory();
	static final TrackEntityIdGetter __ID_GETTER = new TrackEntityIdGetter();
	public final static TrackEntity_ __INSTANCE = new TrackEntity_();

	/**
	 * pk is built with no arguments. It is the id property, returned by getIdProperty and read by
	 * TrackEntityIdGetter.
	 */
	public final static PropertyMeta pk = new PropertyMeta();
	public final static PropertyMeta requestTime = new PropertyMeta(1, 2, "requestTime");
	public final static PropertyMeta providerId = new PropertyMeta(2, 15, "providerId");
	public final static PropertyMeta time = new PropertyMeta(3, 3, "time");
	public final static PropertyMeta time_zone = new PropertyMeta(4, 4, "time_zone");
	public final static PropertyMeta type = new PropertyMeta(5, 18, "type");
	public final static PropertyMeta provider = new PropertyMeta(6, 5, "provider");
	public final static PropertyMeta latitude = new PropertyMeta(7, 6, "latitude");
	public final static PropertyMeta longitude = new PropertyMeta(8, 7, "longitude");
	public final static PropertyMeta altitude = new PropertyMeta(9, 8, "altitude");
	public final static PropertyMeta speed = new PropertyMeta(10, 9, "speed");
	public final static PropertyMeta bearing = new PropertyMeta(11, 10, "bearing");
	public final static PropertyMeta position_accuracy = new PropertyMeta(12, 11, "position_accuracy");
	public final static PropertyMeta speed_accuracy = new PropertyMeta(13, 12, "speed_accuracy");
	public final static PropertyMeta bearing_accuracy = new PropertyMeta(14, 13, "bearing_accuracy");
	public final static PropertyMeta ssid = new PropertyMeta(15, 17, "ssid");
	public final static PropertyMeta isFake = new PropertyMeta(16, 19, "isFake");
	public final static PropertyMeta state = new PropertyMeta(17, 14, "state");
	public final static PropertyMeta dataFlag = new PropertyMeta(18, 16, "dataFlag");

	/**
	 * The list starts with pk and then follows the declaration order. getAllProperties hands out
	 * this same array instance, so a caller that changes it changes it for every caller.
	 */
	public final static PropertyMeta[] __ALL_PROPERTIES = {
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

	public final static PropertyMeta __ID_PROPERTY = pk;

	@Override
	public PropertyMeta[] getAllProperties() {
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

	public PropertyMeta getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	/**
	 * Reads pk straight from the field, and an entity that has not been put still holds the long
	 * default 0.
	 */
	public static final class TrackEntityIdGetter implements IdGetter<TrackEntity> {

		@Override
		public long getId(TrackEntity object) {
			return object.pk;
		}
	}
}
