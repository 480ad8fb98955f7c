/*
 * Writes WMTimeTrackingTeamFence entities into ObjectBox through the native cursor handle. Each
 * property is addressed by the property ID copied from WMTimeTrackingTeamFence_. put sends the
 * properties in three collect calls that together make one record: the first call opens it and the
 * last supplies the key and returns the stored ID. The ID getter and Factory let the store read
 * keys and create this cursor per transaction.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for WMTimeTrackingTeamFence.
 */
public final class WMTimeTrackingTeamFenceCursor extends Cursor<WMTimeTrackingTeamFence> {
    private static final WMTimeTrackingTeamFence_.WMTimeTrackingTeamFenceIdGetter ID_GETTER = WMTimeTrackingTeamFence_.__ID_GETTER;
    /**
     * These hold property IDs, not ordinals. For example, id resolves to 3 and lastExitTime to 14,
     * following the second number in each Property constructor.
     */
    private final static int __ID_id = WMTimeTrackingTeamFence_.id.id;
    private final static int __ID_teamId = WMTimeTrackingTeamFence_.teamId.id;
    private final static int __ID_name = WMTimeTrackingTeamFence_.name.id;
    private final static int __ID_address = WMTimeTrackingTeamFence_.address.id;
    private final static int __ID_latitude = WMTimeTrackingTeamFence_.latitude.id;
    private final static int __ID_longitude = WMTimeTrackingTeamFence_.longitude.id;
    private final static int __ID_radius = WMTimeTrackingTeamFence_.radius.id;
    private final static int __ID_ownerWmId = WMTimeTrackingTeamFence_.ownerWmId.id;
    private final static int __ID_enterCount = WMTimeTrackingTeamFence_.enterCount.id;
    private final static int __ID_lastExitTime = WMTimeTrackingTeamFence_.lastExitTime.id;
    private final static int __ID_lastMapUrl = WMTimeTrackingTeamFence_.lastMapUrl.id;
    private final static int __ID_lastTime = WMTimeTrackingTeamFence_.lastTime.id;

    public WMTimeTrackingTeamFenceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMTimeTrackingTeamFence_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WMTimeTrackingTeamFence entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the stored entity
     */
    @Override
    public long put(WMTimeTrackingTeamFence entity) {
        String id = entity.id;
        // A null string sends 0 in place of its property ID, pairing the empty slot with null the
        // way unused slots are passed, so nothing is written for that property.
        int __id = id != null ? __ID_id : 0;
        String teamId = entity.teamId;
        int __id2 = teamId != null ? __ID_teamId : 0;
        String name = entity.name;
        int __id3 = name != null ? __ID_name : 0;
        String address = entity.address;
        int __id4 = address != null ? __ID_address : 0;

        // The third argument is 1 on this first call, 0 on the middle call and 2 on the last. That
        // pattern marks where one entity's put begins and ends, so the calls must stay in this
        // order.
        collect400000(cursor, 0, 1,
                __id, id, __id2, teamId, __id3, name, __id4, address);

        String ownerWmId = entity.ownerWmId;
        int __id5 = ownerWmId != null ? __ID_ownerWmId : 0;
        String lastMapUrl = entity.lastMapUrl;
        int __id6 = lastMapUrl != null ? __ID_lastMapUrl : 0;

        // Carries ownerWmId and lastMapUrl in two string slots, then lastExitTime and lastTime as
        // longs, enterCount, and latitude. Slots passed as 0 or null are unused.
        collect313311(cursor, 0, 0,
                __id5, ownerWmId, __id6, lastMapUrl,
                0, null, 0, null,
                __ID_lastExitTime, entity.lastExitTime,
                __ID_lastTime, entity.lastTime,
                __ID_enterCount, entity.enterCount,
                0, 0, 0, 0,
                0, 0, 0, 0,
                __ID_latitude, entity.latitude);
        // The only call that takes the entity's current pk as its key. Its return value is the
        // stored ID, which is written back so the caller's object and the return of put agree.
        entity.pk = collect002033(cursor, entity.pk, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_longitude, entity.longitude, __ID_radius, entity.radius, 0, 0);
        return entity.pk;
    }

    public static final class Factory implements CursorFactory<WMTimeTrackingTeamFence> {
        @Override
        public Cursor<WMTimeTrackingTeamFence> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WMTimeTrackingTeamFenceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
