/*
 * Writes WMMonthSpecialDay objects through ObjectBox. The Factory builds cursors, and getId reads
 * pk through the id getter in WMMonthSpecialDay_. put stores five strings plus period and day. It
 * splits the write into two collect calls that together form one record.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "WMMonthSpecialDay".
 */
public final class WMMonthSpecialDayCursor extends Cursor<WMMonthSpecialDay> {

    private static final WMMonthSpecialDay_.WMMonthSpecialDayIdGetter ID_GETTER = WMMonthSpecialDay_.__ID_GETTER;

    /**
     * Column ids come from WMMonthSpecialDay_; put pairs each one with its value.
     */
    private final static int __ID_period = WMMonthSpecialDay_.period.id;
    private final static int __ID_teamId = WMMonthSpecialDay_.teamId.id;
    private final static int __ID_day = WMMonthSpecialDay_.day.id;
    private final static int __ID_comment = WMMonthSpecialDay_.comment.id;
    private final static int __ID_id = WMMonthSpecialDay_.id.id;
    private final static int __ID_tag = WMMonthSpecialDay_.tag.id;
    private final static int __ID_color = WMMonthSpecialDay_.color.id;

    public static final class Factory implements CursorFactory<WMMonthSpecialDay> {
        @Override
        public Cursor<WMMonthSpecialDay> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WMMonthSpecialDayCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public WMMonthSpecialDayCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMMonthSpecialDay_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WMMonthSpecialDay entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(WMMonthSpecialDay entity) {
        String teamId = entity.teamId;
        // Each of these strings gets id 0 when it is null, so its slot is skipped.
        int __id10 = teamId != null ? __ID_teamId : 0;
        String comment = entity.comment;
        int __id11 = comment != null ? __ID_comment : 0;
        String id = entity.id;
        int __id8 = id != null ? __ID_id : 0;
        String tag = entity.tag;
        int __id9 = tag != null ? __ID_tag : 0;
        // First part: it passes key 0 and only PUT_FLAG_FIRST, carrying teamId, comment, id and
        // tag. Its result is not used, and the record is finished only by the next call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id10, teamId, __id11, comment, __id8, id, __id9, tag);
        String color = entity.color;
        // color gets the same null-to-0 treatment before it goes into the second call.
        int __id7 = color != null ? __ID_color : 0;
        // Second part: PUT_FLAG_COMPLETE with entity.pk finishes the record with color, period and
        // day and returns its id. The two calls must keep this order and stay together in one put.
        long __assignedId5 = collect313311(cursor, entity.pk, PUT_FLAG_COMPLETE, __id7, color, 0, null, 0, null, 0, null, __ID_period, entity.period, __ID_day, entity.day, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Stored back so that a later put of this object updates the same record.
        entity.pk = __assignedId5;
        return __assignedId5;
    }


}
