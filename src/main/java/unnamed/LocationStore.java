package unnamed;

import com.zalvolia.my.data.model.v3.TrackEntity;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The location fixes waiting to be processed (TrackEntity). Reads take the read lock and deletes
 * the write lock.
 */
public final class LocationStore {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Box<TrackEntity> box;
    public final boolean useReadLock = true;
    public final boolean useWriteLock = true;

    public LocationStore(BoxStore boxStore) {
        this.box = boxStore.boxFor(TrackEntity.class);
    }
}
