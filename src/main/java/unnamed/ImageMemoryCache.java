/*
 * Contract for an in-memory bitmap cache: lookup and insert by key, trimming by level, and a
 * bitmap reuse check.
 */
package unnamed;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

public interface ImageMemoryCache {
    void trimMemory(int i);

    CacheEntry get(MemoryCache$Key key);

    void put(MemoryCache$Key key, Bitmap bitmap, boolean z, int i);

    boolean canReuse(Bitmap bitmap);
}
