/*
 * Writes WMTimeTrackingTeam objects into the ObjectBox store through native collect calls, reading
 * the property ids from the WMTimeTrackingTeam_ descriptor. A put passes the four string fields
 * first and then, in a completing call, locations, both dates and the role. The completing call
 * returns the row id, which is written back into the entity's pk. Factory lets the store create
 * this cursor inside a transaction.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class WMTimeTrackingTeamCursor extends Cursor<WMTimeTrackingTeam> {

    /**
     * Turns the role enum into the numeric value passed to the store.
     */
    private final WMTimeTrackingTeamMemberRoleDBConverter roleConverter = new
            WMTimeTrackingTeamMemberRoleDBConverter();

    private static final WMTimeTrackingTeam_.WMTimeTrackingTeamIdGetter ID_GETTER =
            WMTimeTrackingTeam_.__ID_GETTER;

    private static final int __ID_id = WMTimeTrackingTeam_.id.id;

    private static final int __ID_name = WMTimeTrackingTeam_.name.id;

    private static final int __ID_owner = WMTimeTrackingTeam_.owner.id;

    private static final int __ID_role = WMTimeTrackingTeam_.role.id;

    private static final int __ID_created = WMTimeTrackingTeam_.created.id;

    private static final int __ID_updated = WMTimeTrackingTeam_.updated.id;

    private static final int __ID_meta = WMTimeTrackingTeam_.meta.id;

    private static final int __ID_locations = WMTimeTrackingTeam_.locations.id;

    public WMTimeTrackingTeamCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WMTimeTrackingTeam_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WMTimeTrackingTeam entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(WMTimeTrackingTeam entity) {
        // A property id of 0 tells collect to skip that slot, which is how a null field is left
        // out of the write.
        String id = entity.id;
        int __id = id != null ? __ID_id : 0;
        String name = entity.name;
        int __id1 = name != null ? __ID_name : 0;
        String owner = entity.owner;
        int __id2 = owner != null ? __ID_owner : 0;
        String meta = entity.meta;
        int __id3 = meta != null ? __ID_meta : 0;

        // Flag 1 opens a put spread over several collect calls; the string slots are filled here
        // because the next call has only one free string slot.
        collect400000(cursor, 0, 1, __id, id, __id1, name, __id2, owner, __id3, meta);

        String locations = entity.locations;
        int __id4 = locations != null ? __ID_locations : 0;
        Date created = entity.created;
        int __id5 = created != null ? __ID_created : 0;
        Date updated = entity.updated;
        int __id6 = updated != null ? __ID_updated : 0;
        WMTimeTrackingTeamMemberRole role = entity.role;
        int __id7 = role != null ? __ID_role : 0;

        // Flag 2 completes the put; dates are passed as epoch milliseconds, so a created time of
        // 1000 ms stores 1000. A pk of 0 lets the store assign a new id, and any other pk rewrites
        // that row.
        long pk = collect313311(cursor, entity.pk, 2, __id4, locations, 0, null,
                0, null, 0, null, __id5, __id5 != 0 ? created.getTime() : 0, __id6,
                __id6 != 0 ? updated.getTime() : 0, __id7,
                __id7 != 0 ? roleConverter.convertToDatabaseValue(role) : 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0);
        // Writing the returned id back makes a later put of the same object update its row instead
        // of inserting another.
        entity.pk = pk;
        return pk;
    }

    public static final class Factory implements CursorFactory<WMTimeTrackingTeam> {
        @Override
        public Cursor<WMTimeTrackingTeam> createCursor(Transaction tx, long cursorHandle,
                                                       BoxStore boxStoreForEntities) {
            return new WMTimeTrackingTeamCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
