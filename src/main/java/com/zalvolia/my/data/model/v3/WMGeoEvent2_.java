package com.zalvolia.my.data.model.v3;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import unnamed.EntityInfo;
import unnamed.PropertyMeta;

/**
 * Metadata for WMGeoEvent2. Its database name "gf_events_v5" differs from its entity name
 * "WMGeoEvent2", and getDbName and getEntityName return them separately.
 */
public final class WMGeoEvent2_ implements EntityInfo {

	public final static String __DB_NAME = "gf_events_v5";
	public static final int __ENTITY_ID = 14;
	public static final String __ENTITY_NAME = "WMGeoEvent2";
	public static final Class<WMGeoEvent2> __ENTITY_CLASS = WMGeoEvent2.class;
	public static final CursorFactory<WMGeoEvent2> __CURSOR_FACTORY = new WMGeoEvent2Cursor.Factory();
	static final WMGeoEvent2IdGetter __ID_GETTER = new WMGeoEvent2IdGetter();
	public final static WMGeoEvent2_ __INSTANCE = new WMGeoEvent2_();

	/**
	 * pk is built with no arguments, exposed as __ID_PROPERTY, and read directly by
	 * WMGeoEvent2IdGetter.
	 */
	public final static PropertyMeta pk = new PropertyMeta();
	/**
	 * The cursor takes each field's id from these objects, so editing a number changes where put
	 * writes that field. Transient fields have no entry here.
	 */
	public final static PropertyMeta geofenceId = new PropertyMeta(1, 2, "geofenceId");
	public final static PropertyMeta areaName = new PropertyMeta(2, 3, "areaName");
	public final static PropertyMeta date = new PropertyMeta(3, 4, "date");
	public final static PropertyMeta locationDate = new PropertyMeta(4, 5, "locationDate");
	public final static PropertyMeta lat = new PropertyMeta(5, 6, "lat");
	public final static PropertyMeta lon = new PropertyMeta(6, 7, "lon");
	public final static PropertyMeta eventType = new PropertyMeta(7, 8, "eventType");
	public final static PropertyMeta state = new PropertyMeta(8, 9, "state");
	public final static PropertyMeta precision = new PropertyMeta(9, 22, "precision");
	public final static PropertyMeta accuracyVertical = new PropertyMeta(10, 20, "accuracyVertical");
	public final static PropertyMeta altitude = new PropertyMeta(11, 21, "altitude");
	public final static PropertyMeta gpsProvider = new PropertyMeta(12, 11, "gpsProvider");
	public final static PropertyMeta ssid = new PropertyMeta(13, 12, "ssid");
	public final static PropertyMeta areaId = new PropertyMeta(14, 13, "areaId");
	public final static PropertyMeta fenceIds = new PropertyMeta(15, 14, "fenceIds");
	public final static PropertyMeta manualFence = new PropertyMeta(16, 15, "manualFence");
	public final static PropertyMeta syncTime = new PropertyMeta(17, 16, "syncTime");
	public final static PropertyMeta isFake = new PropertyMeta(18, 17, "isFake");
	public final static PropertyMeta speed = new PropertyMeta(19, 18, "speed");

	/**
	 * getAllProperties returns this same array instance. It lists pk first, then the fields in
	 * declaration order.
	 */
	public final static PropertyMeta[] __ALL_PROPERTIES = {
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

	public final static PropertyMeta __ID_PROPERTY = pk;

	@Override
	public PropertyMeta[] getAllProperties() {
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

	public PropertyMeta getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	public static final class WMGeoEvent2IdGetter implements IdGetter<WMGeoEvent2> {

		@Override
		public long getId(WMGeoEvent2 object) {
			return object.pk;
		}
	}
}
