/*
 * Writes WMDaySheetItem objects through ObjectBox. The Factory creates cursors, and getId reads pk
 * through the id getter in WMDaySheetItem_. put maps the two strings, dayId and the two dates into
 * one native collect call, then writes the assigned id back onto the object.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor class for entity "WMDaySheetItem".
 */
public final class WMDaySheetItemCursor extends Cursor<WMDaySheetItem> {

    private static final WMDaySheetItem_.WMDaySheetItemIdGetter ID_GETTER = WMDaySheetItem_.__ID_GETTER;

    /**
     * Column ids come from WMDaySheetItem_. dayId has id 6 but ordinal 1, so these ids, not the
     * field order, decide the columns.
     */
    private final static int __ID_dayId = WMDaySheetItem_.dayId.id;
    private final static int __ID_teamId = WMDaySheetItem_.teamId.id;
    private final static int __ID_in = WMDaySheetItem_.in.id;
    private final static int __ID_out = WMDaySheetItem_.out.id;
    private final static int __ID_poi = WMDaySheetItem_.poi.id;

    public static final class Factory implements CursorFactory<WMDaySheetItem> {
        @Override
        public Cursor<WMDaySheetItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WMDaySheetItemCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public WMDaySheetItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMDaySheetItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WMDaySheetItem entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(WMDaySheetItem entity) {
        String teamId = entity.teamId;
        // Each nullable field gets id 0 when it is null, so its slot is skipped. The same check
        // guards the getTime calls on in and out.
        int __id10 = teamId != null ? __ID_teamId : 0;
        String poi = entity.poi;
        int __id11 = poi != null ? __ID_poi : 0;
        Date in = entity.in;
        int __id7 = in != null ? __ID_in : 0;
        Date out = entity.out;
        int __id8 = out != null ? __ID_out : 0;
        // Dates are sent as epoch milliseconds from getTime, and a null date sends id 0 with value
        // 0. teamId and poi fill the first two string slots, followed by dayId, in and out.
        long __assignedId5 = collect313311(cursor, entity.pk, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id10, teamId, __id11, poi, 0, null, 0, null, __ID_dayId, entity.dayId, __id7, __id7 != 0 ? in.getTime() : 0, __id8, __id8 != 0 ? out.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The returned id is stored on the entity so that later puts update the same record.
        entity.pk = __assignedId5;
        return __assignedId5;
    }


}
