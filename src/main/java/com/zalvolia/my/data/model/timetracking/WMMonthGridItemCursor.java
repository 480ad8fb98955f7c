/*
 * Writes WMMonthGridItem objects through ObjectBox. The Factory builds cursors, and getId reads pk
 * through WMMonthGridItem_'s getter. put sends teamId and the five numeric fields in one native
 * collect call, then stores the assigned id on the object.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "WMMonthGridItem".
 */
public final class WMMonthGridItemCursor extends Cursor<WMMonthGridItem> {

    private static final WMMonthGridItem_.WMMonthGridItemIdGetter ID_GETTER = WMMonthGridItem_.__ID_GETTER;

    /**
     * Column ids come from WMMonthGridItem_ and do not follow the ordinals; period, for example,
     * has id 9.
     */
    private final static int __ID_period = WMMonthGridItem_.period.id;
    private final static int __ID_teamId = WMMonthGridItem_.teamId.id;
    private final static int __ID_day = WMMonthGridItem_.day.id;
    private final static int __ID_hours = WMMonthGridItem_.hours.id;
    private final static int __ID_minutes = WMMonthGridItem_.minutes.id;
    private final static int __ID_ticks = WMMonthGridItem_.ticks.id;

    public static final class Factory implements CursorFactory<WMMonthGridItem> {
        @Override
        public Cursor<WMMonthGridItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WMMonthGridItemCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public WMMonthGridItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMMonthGridItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WMMonthGridItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(WMMonthGridItem entity) {
        String teamId = entity.teamId;
        // teamId is the only reference field. When it is null it gets id 0, so the string slot is
        // skipped.
        int __id15 = teamId != null ? __ID_teamId : 0;
        // The numbers go in as id/value pairs in this order: period, ticks, day, hours, minutes.
        // Each id must stay next to its own value.
        long __assignedId12 = collect313311(cursor, entity.pk, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id15, teamId, 0, null, 0, null, 0, null, __ID_period, entity.period, __ID_ticks, entity.ticks, __ID_day, entity.day, __ID_hours, entity.hours, __ID_minutes, entity.minutes, 0, 0, 0, 0, 0, 0);
        // Storing the id back makes the item compare by pk from now on, and later puts update this
        // record.
        entity.pk = __assignedId12;
        return __assignedId12;
    }


}
