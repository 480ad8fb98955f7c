/*
 * Writes Track objects into ObjectBox. The nested Factory builds a TrackCursor for a transaction,
 * and getId reads pk through Track_'s id getter. put packs the fields into one native collect call
 * and stores the assigned id back on the object.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "Track".
 */
public final class TrackCursor extends Cursor<Track> {

    private static final Track_.TrackIdGetter ID_GETTER = Track_.__ID_GETTER;

    /**
     * Property ids are cached from Track_ when the class loads; put passes them to say which
     * column each value fills.
     */
    private final static int __ID_fenceId = Track_.fenceId.id;
    private final static int __ID_locationTime = Track_.locationTime.id;
    private final static int __ID_type = Track_.type.id;

    public static final class Factory implements CursorFactory<Track> {
        @Override
        public Cursor<Track> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TrackCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public TrackCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Track_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Track entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Track entity) {
        String fenceId = entity.fenceId;
        // A null fenceId gets id 0, which leaves that string slot unused instead of writing null.
        int __id290 = fenceId != null ? __ID_fenceId : 0;
        long __assignedId284 = collect313311(cursor, entity.pk, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id290, fenceId, 0, null, 0, null, 0, null, __ID_locationTime, entity.locationTime, __ID_type, entity.type, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Because the assigned id is written back, a second put of the same object updates the
        // record instead of inserting a new one.
        entity.pk = __assignedId284;
        return __assignedId284;
    }


}
