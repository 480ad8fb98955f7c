/*
 * Writes TrackEntity objects into ObjectBox, using property ids copied once from TrackEntity_ and
 * splitting the fields across three native collect calls on one cursor handle. The first call
 * (flag 1) opens the record and the second (flag 0) adds values. The third (flag 2) passes
 * entity.pk, completes the record and returns the stored id, which put writes back into pk.
 * TrackEntity_ hands out Factory so the store can build these cursors.
 */
package com.zalvolia.my.data.model.v3;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class TrackEntityCursor extends Cursor<TrackEntity> {

    private static final TrackEntity_.TrackEntityIdGetter ID_GETTER = TrackEntity_.__ID_GETTER;

    /**
     * Read from the TrackEntity_ Property objects when the class loads, so put stores each field
     * under the id declared there.
     */
    private final static int __ID_requestTime = TrackEntity_.requestTime.id;
    private final static int __ID_providerId = TrackEntity_.providerId.id;
    private final static int __ID_time = TrackEntity_.time.id;
    private final static int __ID_time_zone = TrackEntity_.time_zone.id;
    private final static int __ID_type = TrackEntity_.type.id;
    private final static int __ID_provider = TrackEntity_.provider.id;
    private final static int __ID_latitude = TrackEntity_.latitude.id;
    private final static int __ID_longitude = TrackEntity_.longitude.id;
    private final static int __ID_altitude = TrackEntity_.altitude.id;
    private final static int __ID_speed = TrackEntity_.speed.id;
    private final static int __ID_bearing = TrackEntity_.bearing.id;
    private final static int __ID_position_accuracy = TrackEntity_.position_accuracy.id;
    private final static int __ID_speed_accuracy = TrackEntity_.speed_accuracy.id;
    private final static int __ID_bearing_accuracy = TrackEntity_.bearing_accuracy.id;
    private final static int __ID_ssid = TrackEntity_.ssid.id;
    private final static int __ID_isFake = TrackEntity_.isFake.id;
    private final static int __ID_state = TrackEntity_.state.id;
    private final static int __ID_dataFlag = TrackEntity_.dataFlag.id;

    public TrackEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TrackEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TrackEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /** Internal usage only: puts the given entity and returns its ID. */
    @Override
    public long put(TrackEntity entity) {
        String provider = entity.provider;
        // A property id of 0 tells the collect call to skip that slot, so null strings and
        // coordinates are left unwritten. Unused slots pass 0 with null or 0 for the same reason.
        int __id2 = provider != null ? __ID_provider: 0;
        String ssid = entity.ssid;
        int __id3 = ssid != null ? __ID_ssid: 0;
        Double latitude = entity.latitude;
        int __id5 = latitude != null ? __ID_latitude: 0;
        // Flag 1 with key 0 starts the record; a null latitude sends id 0 with a placeholder 0.0,
        // so nothing is stored for it.
        collect313311(cursor, 0, 1, __id2, provider, __id3, ssid, 0, null, 0, null, __ID_requestTime, entity.requestTime, __ID_time, entity.time, __ID_providerId, entity.providerId, __ID_time_zone, entity.time_zone, __ID_type, entity.type, __ID_state, entity.state, __ID_speed, entity.speed, __id5, __id5 != 0 ? latitude.doubleValue() : 0.0);
        Double longitude = entity.longitude;
        int __id6 = longitude != null ? __ID_longitude: 0;
        Double altitude = entity.altitude;
        int __id7 = altitude != null ? __ID_altitude: 0;
        // isFake is sent as a long 1 or 0; flag 0 only adds these values to the record already
        // started.
        collect002033(cursor, 0, 0, __ID_dataFlag, entity.dataFlag, __ID_isFake, (long) (entity.isFake ? 1 : 0), __ID_bearing, entity.bearing, __ID_position_accuracy, entity.position_accuracy, __ID_speed_accuracy, entity.speed_accuracy, __id6, __id6 != 0 ? longitude.doubleValue() : 0.0, __id7, __id7 != 0 ? altitude.doubleValue() : 0.0, 0, 0);
        // Flag 2 with entity.pk completes the record, and the returned id is assigned to pk, so a
        // new entity with pk 0 comes back holding its stored id.
        return entity.pk = collect313311(cursor, entity.pk, 2, 0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, __ID_bearing_accuracy, entity.bearing_accuracy, 0, 0);
    }

    public static final class Factory implements CursorFactory<TrackEntity> {
        @Override
        public Cursor<TrackEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TrackEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
