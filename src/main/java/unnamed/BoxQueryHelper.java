/*
 * Reads and writes stored geo events through one ObjectBox box. Queries run under the shared read
 * lock and puts under the exclusive write lock of a single ReentrantReadWriteLock. A write can
 * post to a LiveData how many events were saved.
 */
package unnamed;

import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.data.model.v3.WMGeoEvent2_;

import androidx.lifecycle.MutableLiveData;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class BoxQueryHelper {
    public final ReentrantReadWriteLock.ReadLock readLock;
    public final ReentrantReadWriteLock.WriteLock writeLock;
    public final Box<WMGeoEvent2> box;
    public final MutableLiveData<EventsSaved> savedEvents;
    public final MutableLiveData<EventsSaved> events;

    public BoxQueryHelper(BoxStore boxStore) {
        ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
        this.box = boxStore.boxFor(WMGeoEvent2.class);
        this.savedEvents = new MutableLiveData<>();
        // both fields share one channel
        this.events = this.savedEvents;
    }

    /**
     * The events before date, newest first; j caps how many rows come back.
     */
    public final List findRecentSince(Date date, long j) {
        this.readLock.lock();
        try {
            QueryBuilder builder = this.box.query();
            // The comparison is strict, so an event stamped exactly at date is left out; find(0,
            // j) starts at the first, newest row.
            builder.less(WMGeoEvent2_.locationDate, date);
            builder.order(WMGeoEvent2_.locationDate, QueryBuilder.DESCENDING);
            Query query = builder.build();
            List results = query.find(0L, j);
            query.close();
            return results;
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * The events after date, newest first.
     */
    public final List findAfterDate(Date date) {
        this.readLock.lock();
        try {
            QueryBuilder builder = this.box.query();
            // Strict as well: events at exactly date are excluded, and no limit applies.
            builder.greater(WMGeoEvent2_.locationDate, date);
            builder.order(WMGeoEvent2_.locationDate, QueryBuilder.DESCENDING);
            Query query = builder.build();
            List results = query.find();
            query.close();
            return results;
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * Stores every item in list; when z is true, posts an EventsSaved with the list size, for
     * example 3 for three events.
     */
    public final void putAll(List list, boolean z) {
        this.writeLock.lock();
        try {
            this.box.put(list);
        } finally {
            this.writeLock.unlock();
        }
        // The post comes after the write lock is released; postValue allows calling from a
        // background thread.
        if (z) {
            this.savedEvents.postValue(new EventsSaved(list.size()));
        }
    }
}
