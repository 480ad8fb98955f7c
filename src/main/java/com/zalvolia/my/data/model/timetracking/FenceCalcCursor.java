/*
 * Writes FenceCalc objects into the ObjectBox store. put spreads the entity's values over two
 * collect calls: the first, flagged PUT_FLAG_FIRST, carries fenceId, duration, the period bounds
 * and both flags. The second, flagged PUT_FLAG_COMPLETE, carries the start and end dates along
 * with the current pk. The id that the store returns is written back into entity.pk. Property ids
 * are read once from FenceCalc_.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class FenceCalcCursor extends Cursor<FenceCalc> {
    private final static FenceCalc_.FenceCalcIdGetter ID_GETTER = FenceCalc_.__ID_GETTER;
    private final static int __ID_startPeriod = FenceCalc_.startPeriod.id;
    private final static int __ID_endPeriod = FenceCalc_.endPeriod.id;
    private final static int __ID_startDate = FenceCalc_.startDate.id;
    private final static int __ID_endDate = FenceCalc_.endDate.id;
    private final static int __ID_duration = FenceCalc_.duration.id;
    private final static int __ID_fenceId = FenceCalc_.fenceId.id;
    private final static int __ID_completed = FenceCalc_.completed.id;
    private final static int __ID_nowInFence = FenceCalc_.nowInFence.id;

    public FenceCalcCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FenceCalc_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FenceCalc entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FenceCalc entity) {
        String fenceId = entity.fenceId;
        // A property id of 0 tells the collect call to skip that slot, which is how a null string
        // or date is left out of the stored record.
        int __id2 = fenceId != null ? __ID_fenceId : 0;

        Date startPeriod = entity.startPeriod;
        int __id4 = startPeriod != null ? __ID_startPeriod : 0;
        Date endPeriod = entity.endPeriod;
        int __id5 = endPeriod != null ? __ID_endPeriod : 0;

        // Dates are passed as epoch millis and booleans as 1 or 0. The trailing zero pairs are
        // unused slots.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, fenceId, 0, null, 0, null, 0, null,
                __ID_duration, entity.duration,
                __id4, __id4 != 0 ? startPeriod.getTime() : 0, __id5, __id5 != 0 ? endPeriod.getTime() : 0,
                __ID_completed, entity.completed ? 1 : 0,
                __ID_nowInFence, entity.nowInFence ? 1 : 0,
                0, 0, 0, 0, 0, 0
        );

        Date startDate = entity.startDate;
        int __id = startDate != null ? __ID_startDate : 0;
        Date endDate = entity.endDate;
        int __id3 = endDate != null ? __ID_endDate : 0;
        // The two calls must run in this order, first then complete, because the complete flag
        // ends the object being written.
        long pk = collect004000(cursor, entity.pk, PUT_FLAG_COMPLETE,
                __id, __id != 0 ? startDate.getTime() : 0, __id3, __id3 != 0 ? endDate.getTime() : 0,
                0, 0, 0, 0);
        // Writing the returned id back means a later put of the same object carries the id the
        // store assigned.
        entity.pk = pk;
        return pk;
    }

    /**
     * The store calls this factory to create a cursor for each transaction; FenceCalc_ keeps a
     * single shared instance.
     */
    public static final class Factory implements CursorFactory<FenceCalc> {
        @Override
        public Cursor<FenceCalc> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FenceCalcCursor(tx, cursor, boxStore);
        }
    }
}
