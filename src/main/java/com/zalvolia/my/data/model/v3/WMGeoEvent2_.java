/*
 * Describes WMGeoEvent2 to ObjectBox: its database and entity names, its class, the cursor
 * factory, the id getter and one Property per stored field, with pk as the id. WMGeoEvent2Cursor
 * reads each Property's id to decide where put writes a field, and getAllProperties returns them
 * in ordinal order. The singleton and factory are built before the Property objects, which take
 * __INSTANCE as their owner.
 */
package com.zalvolia.my.data.model.v3;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class WMGeoEvent2_ implements EntityInfo<WMGeoEvent2> {

	/**
	 * The stored name differs from the entity name, so getDbName returns "gf_events_v5" while
	 * getEntityName returns "WMGeoEvent2".
	 */
	public final static String __DB_NAME = "gf_events_v5";
	public static final int __ENTITY_ID = 14;
	public static final String __ENTITY_NAME = "WMGeoEvent2";
	public static final Class<WMGeoEvent2> __ENTITY_CLASS = WMGeoEvent2.class;
	public static final CursorFactory<WMGeoEvent2> __CURSOR_FACTORY = new WMGeoEvent2Cursor.Factory();
	static final WMGeoEvent2IdGetter __ID_GETTER = new WMGeoEvent2IdGetter();
	/**
	 * Must stay above the Property fields: static initializers run top to bottom, so if placed
	 * later it would still be null when each Property receives it as owner.
	 */
	public final static WMGeoEvent2_ __INSTANCE = new WMGeoEvent2_();

	/**
	 * pk is marked as the id, exposed as __ID_PROPERTY, and read directly by
	 * WMGeoEvent2IdGetter.
	 */
	public final static Property<WMGeoEvent2> pk = new Property<>(__INSTANCE, 0, 1, long.class, "pk", true, "pk");
	/**
	 * The first number is the ordinal, its index in __ALL_PROPERTIES, and the second is the
	 * property id the cursor writes under; the ids do not follow ordinal order, for example
	 * precision is ordinal 9 but id 22.
	 */
	public final static Property<WMGeoEvent2> geofenceId = new Property<>(__INSTANCE, 1, 2, long.class, "geofenceId");
	public final static Property<WMGeoEvent2> areaName = new Property<>(__INSTANCE, 2, 3, String.class, "areaName");
	/**
	 * Declared as Date, but the cursor stores these as epoch milliseconds.
	 */
	public final static Property<WMGeoEvent2> date = new Property<>(__INSTANCE, 3, 4, java.util.Date.class, "date");
	public final static Property<WMGeoEvent2> locationDate = new Property<>(__INSTANCE, 4, 5, java.util.Date.class, "locationDate");
	public final static Property<WMGeoEvent2> lat = new Property<>(__INSTANCE, 5, 6, double.class, "lat");
	public final static Property<WMGeoEvent2> lon = new Property<>(__INSTANCE, 6, 7, double.class, "lon");
	public final static Property<WMGeoEvent2> eventType = new Property<>(__INSTANCE, 7, 8, int.class, "eventType");
	public final static Property<WMGeoEvent2> state = new Property<>(__INSTANCE, 8, 9, int.class, "state");
	public final static Property<WMGeoEvent2> precision = new Property<>(__INSTANCE, 9, 22, float.class, "precision");
	public final static Property<WMGeoEvent2> accuracyVertical = new Property<>(__INSTANCE, 10, 20, float.class, "accuracyVertical");
	public final static Property<WMGeoEvent2> altitude = new Property<>(__INSTANCE, 11, 21, float.class, "altitude");
	public final static Property<WMGeoEvent2> gpsProvider = new Property<>(__INSTANCE, 12, 11, String.class, "gpsProvider");
	public final static Property<WMGeoEvent2> ssid = new Property<>(__INSTANCE, 13, 12, String.class, "ssid");
	public final static Property<WMGeoEvent2> areaId = new Property<>(__INSTANCE, 14, 13, String.class, "areaId");
	public final static Property<WMGeoEvent2> fenceIds = new Property<>(__INSTANCE, 15, 14, String.class, "fenceIds");
	public final static Property<WMGeoEvent2> manualFence = new Property<>(__INSTANCE, 16, 15, boolean.class, "manualFence");
	public final static Property<WMGeoEvent2> syncTime = new Property<>(__INSTANCE, 17, 16, long.class, "syncTime");
	public final static Property<WMGeoEvent2> isFake = new Property<>(__INSTANCE, 18, 17, boolean.class, "isFake");
	public final static Property<WMGeoEvent2> speed = new Property<>(__INSTANCE, 19, 18, float.class, "speed");

	/**
	 * Ordinals 0 to 19 in declaration order; getAllProperties returns this same array, so writing
	 * into it changes what every later caller sees.
	 */
	public final static Property<WMGeoEvent2>[] __ALL_PROPERTIES = new Property[]{
		pk,
		geofenceId,
		areaName,
		date,
		locationDate,
		lat,
		lon,
		eventType,
		state,
		precision,
		accuracyVertical,
		altitude,
		gpsProvider,
		ssid,
		areaId,
		fenceIds,
		manualFence,
		syncTime,
		isFake,
		speed,
	};

	public final static Property<WMGeoEvent2> __ID_PROPERTY = pk;

	@Override
	public Property<WMGeoEvent2>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public IdGetter<WMGeoEvent2> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<WMGeoEvent2> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Class<WMGeoEvent2> getEntityClass() {
		return __ENTITY_CLASS;
	}

	public String getEntityName() {
		return __ENTITY_NAME;
	}

	public Property<WMGeoEvent2> getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	/**
	 * Reads pk directly; WMGeoEvent2Cursor.getId delegates here, so both agree on the id.
	 */
	public static final class WMGeoEvent2IdGetter implements IdGetter<WMGeoEvent2> {

		@Override
		public long getId(WMGeoEvent2 object) {
			return object.pk;
		}
	}
}
