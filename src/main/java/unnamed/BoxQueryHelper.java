package unnamed;

import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.data.model.v3.WMGeoEvent2_;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Guards the event box with a read-write lock: queries share the read lock, and writes take the
 * write lock alone.
 */
public final class BoxQueryHelper {
    public final ReentrantReadWriteLock.ReadLock readLock;
    public final ReentrantReadWriteLock.WriteLock writeLock;
    public final io.objectbox.a box;
    public final EventChannel savedEvents;
    public final EventChannel events;

    public BoxQueryHelper(BoxStore boxStore) {
        ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
        this.box = boxStore.d(WMGeoEvent2.class);
        this.savedEvents = new EventChannel();
        // both fields share one channel
        this.events = this.savedEvents;
    }

    /**
     * Both ordering and filtering are on locationDate, and j caps how many rows come back.
     */
    public final List findRecentSince(Date date, long j) {
        this.readLock.lock();
        try {
            QueryBuilder builder = this.box.i();
            builder.j(WMGeoEvent2_.locationDate, date);
            builder.k(WMGeoEvent2_.locationDate, 1);
            Query query = builder.d();
            List results = query.h(0L, j);
            query.close();
            return results;
        } finally {
            // Released in finally, so a failing query never leaves the read lock held.
            this.readLock.unlock();
        }
    }

    public final List findAfterDate(Date date) {
        this.readLock.lock();
        try {
            QueryBuilder builder = this.box.i();
            builder.i(WMGeoEvent2_.locationDate, date);
            builder.k(WMGeoEvent2_.locationDate, 1);
            Query query = builder.d();
            List results = query.f();
            query.close();
            return results;
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Stores the whole list under the write lock, then posts the stored count only when z is true.
     */
    public final void putAll(List list, boolean z) {
        this.writeLock.lock();
        try {
            this.box.h(list);
        } finally {
            this.writeLock.unlock();
        }
        // Notification runs after the write lock is released, so listeners that read the box are
        // not held up by it.
        if (z) {
            this.savedEvents.post(new EventsSaved(list.size()));
        }
    }
}
