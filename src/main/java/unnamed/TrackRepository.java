package unnamed;

import com.zalvolia.my.data.model.timetracking.Track;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The fence tracks (entries and exits per fence), written under the write lock.
 */
public final class TrackRepository {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Box<Track> box;

    public TrackRepository(BoxStore boxStore) {
        this.box = boxStore.boxFor(Track.class);
    }
}
