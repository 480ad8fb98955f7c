/*
 * Writes TimeTrackingLocationRequest objects into ObjectBox through three chained collect calls,
 * flagged first, 0 and complete. Before storing, the kind enum is turned into a string through
 * WMTimetrackingRequestKindConverter. Null strings and dates are left out by giving them property
 * id 0. The id the store returns is written back into pk. teamInfo is not among the stored values.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class TimeTrackingLocationRequestCursor extends Cursor<TimeTrackingLocationRequest> {
    private final static TimeTrackingLocationRequest_.TimeTrackingLocationRequestIdGetter ID_GETTER = TimeTrackingLocationRequest_
            .__ID_GETTER;
    private final static int __ID_requestId = TimeTrackingLocationRequest_.requestId.id;
    private final static int __ID_teamId = TimeTrackingLocationRequest_.teamId.id;
    private final static int __ID_wmidFrom = TimeTrackingLocationRequest_.wmidFrom.id;
    private final static int __ID_wmidTo = TimeTrackingLocationRequest_.wmidTo.id;
    private final static int __ID_incoming = TimeTrackingLocationRequest_.incoming.id;
    private final static int __ID_created = TimeTrackingLocationRequest_.created.id;
    private final static int __ID_updated = TimeTrackingLocationRequest_.updated.id;
    private final static int __ID_verified = TimeTrackingLocationRequest_.verified.id;
    private final static int __ID_description = TimeTrackingLocationRequest_.description.id;
    private final static int __ID_status = TimeTrackingLocationRequest_.status.id;
    private final static int __ID_kind = TimeTrackingLocationRequest_.kind.id;
    /**
     * Each cursor creates its own converter instance, since this field is not static.
     */
    private final WMTimetrackingRequestKindConverter kindConverter = new WMTimetrackingRequestKindConverter();

    public TimeTrackingLocationRequestCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TimeTrackingLocationRequest_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TimeTrackingLocationRequest entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TimeTrackingLocationRequest entity) {
        WMTimetrackingRequestKind kind = entity.kind;
        int __id3 = kind != null ? __ID_kind : 0;
        // The converter is only called for a non-null kind, so it never receives null.
        String kindStr = __id3 != 0 ? kindConverter.convertToDatabaseValue(kind) : null;
        String teamId = entity.teamId;
        int __id4 = teamId != null ? __ID_teamId : 0;
        String wmidFrom = entity.wmidFrom;
        int __id5 = wmidFrom != null ? __ID_wmidFrom : 0;
        String wmidTo = entity.wmidTo;
        int __id6 = wmidTo != null ? __ID_wmidTo : 0;
        // The first call, with PUT_FLAG_FIRST, starts the object and carries the four string
        // values.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id3, kindStr, __id4, teamId, __id5, wmidFrom,
                __id6, wmidTo);

        String description = entity.description;
        int __id10 = description != null ? __ID_description : 0;
        Date created = entity.created;
        int __id11 = created != null ? __ID_created : 0;
        Date updated = entity.updated;
        int __id12 = updated != null ? __ID_updated : 0;
        // Flag 0 marks a middle call. requestId, status and incoming are primitives and are always
        // written. The dates go as epoch millis and incoming as 1 or 0.
        collect313311(cursor, 0, 0, __id10, description, 0, null, 0, null, 0, null,
                __ID_requestId, entity.requestId, __id11, __id11 != 0 ? created.getTime() : 0, __id12,
                __id12 != 0 ? updated.getTime() : 0, __ID_status, entity.status, __ID_incoming,
                entity.incoming ? 1 : 0, 0, 0, 0, 0, 0, 0);

        Date verified = entity.verified;
        int __id7 = verified != null ? __ID_verified : 0;
        // verified goes into the last call, whose PUT_FLAG_COMPLETE ends the object, so the three
        // calls must stay in first, middle, complete order.
        long pk = collect004000(cursor, entity.pk, PUT_FLAG_COMPLETE, __id7,
                __id7 != 0 ? verified.getTime() : 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back leaves the object holding the id the store assigned, for use by
        // later calls.
        entity.pk = pk;
        return pk;
    }

    public static final class Factory implements CursorFactory<TimeTrackingLocationRequest> {
        @Override
        public Cursor<TimeTrackingLocationRequest> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // The store calls this factory to create a cursor for each transaction.
            return new TimeTrackingLocationRequestCursor(tx, cursor, boxStore);
        }
    }
}
