/*
 * Writes WMGeoEvent2 objects into ObjectBox in three native collect calls on one cursor handle,
 * using property ids copied from WMGeoEvent2_ at class load. The first call (flag 1) starts the
 * record with the four strings. The second (flag 0) adds fenceIds along with the number and date
 * fields. The third (flag 2) passes entity.pk, completes the record and returns the id that put
 * stores back into pk. No transient field is passed to any collect call.
 */
package com.zalvolia.my.data.model.v3;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class WMGeoEvent2Cursor extends Cursor<WMGeoEvent2> {

    private static final WMGeoEvent2_.WMGeoEvent2IdGetter ID_GETTER = WMGeoEvent2_.__ID_GETTER;

    private final static int __ID_geofenceId = WMGeoEvent2_.geofenceId.id;
    private final static int __ID_areaName = WMGeoEvent2_.areaName.id;
    private final static int __ID_date = WMGeoEvent2_.date.id;
    private final static int __ID_locationDate = WMGeoEvent2_.locationDate.id;
    private final static int __ID_lat = WMGeoEvent2_.lat.id;
    private final static int __ID_lon = WMGeoEvent2_.lon.id;
    private final static int __ID_eventType = WMGeoEvent2_.eventType.id;
    private final static int __ID_state = WMGeoEvent2_.state.id;
    private final static int __ID_precision = WMGeoEvent2_.precision.id;
	private final static int __ID_accuracyVertical = WMGeoEvent2_.accuracyVertical.id;
	private final static int __ID_altitude = WMGeoEvent2_.altitude.id;
	private final static int __ID_gpsProvider = WMGeoEvent2_.gpsProvider.id;
    private final static int __ID_ssid = WMGeoEvent2_.ssid.id;
    private final static int __ID_areaId = WMGeoEvent2_.areaId.id;
	private final static int __ID_fenceIds = WMGeoEvent2_.fenceIds.id;
	private final static int __ID_manualFence = WMGeoEvent2_.manualFence.id;
    private final static int __ID_syncTime = WMGeoEvent2_.syncTime.id;
	private final static int __ID_isFake = WMGeoEvent2_.isFake.id;
	private final static int __ID_speed = WMGeoEvent2_.speed.id;

    public WMGeoEvent2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMGeoEvent2_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WMGeoEvent2 entity) {
        return ID_GETTER.getId(entity);
    }

    /** Internal usage only: puts the given entity and returns its ID. */
    @Override
    public long put(WMGeoEvent2 entity) {
        String areaName = entity.areaName;
        // Each nullable field sends property id 0 when it is null, which tells the collect call to
        // skip it, so a null string or date is left unset rather than stored.
        int __id2 = areaName != null ? __ID_areaName: 0;
        String gpsProvider = entity.gpsProvider;
        int __id3 = gpsProvider != null ? __ID_gpsProvider: 0;
        String ssid = entity.ssid;
        int __id4 = ssid != null ? __ID_ssid: 0;
        String areaId = entity.areaId;
        int __id5 = areaId != null ? __ID_areaId: 0;
        collect400000(cursor, 0, 1, __id2, areaName, __id3, gpsProvider, __id4, ssid, __id5, areaId);
        String fenceIds = entity.fenceIds;
        int __id6 = fenceIds != null ? __ID_fenceIds: 0;
        java.util.Date date = entity.date;
        int __id8 = date != null ? __ID_date: 0;
        // Dates go in as epoch milliseconds from getTime and manualFence as 1 or 0; a null date
        // sends id 0 with a placeholder 0.
        collect313311(cursor, 0, 0, __id6, fenceIds, 0, null, 0, null, 0, null, __ID_geofenceId, entity.geofenceId, __ID_syncTime, entity.syncTime, __id8, __id8 != 0 ? date.getTime() : 0, __ID_eventType, entity.eventType, __ID_state, entity.state, __ID_manualFence, entity.manualFence ? 1 : 0, __ID_precision, entity.precision, __ID_lat, entity.lat);
        Date locationDate = entity.locationDate;
        int __id7 = locationDate != null ? __ID_locationDate: 0;
        // Completing with entity.pk returns the stored id, so a new event with pk 0 gets its
        // assigned id written back; the two trailing id-0 pairs are slots left empty.
        return entity.pk = collect002033(cursor, entity.pk, 2, __id7, __id7 != 0 ? locationDate.getTime() : 0, __ID_isFake, (long) (entity.isFake ? 1 : 0), __ID_accuracyVertical, entity.accuracyVertical, __ID_altitude, entity.altitude, __ID_speed, entity.speed, __ID_lon, entity.lon, 0, 0, 0, 0);
    }

    /**
     * WMGeoEvent2_ holds one instance of this factory and returns it from getCursorFactory.
     */
    public static final class Factory implements CursorFactory<WMGeoEvent2> {
        @Override
        public Cursor<WMGeoEvent2> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WMGeoEvent2Cursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
