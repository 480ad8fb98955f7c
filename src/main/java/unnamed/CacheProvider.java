package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The video players' disk cache: one SimpleCache in the app's cache folder, made on first use and
 * dropped when released, so a later player makes a new one.
 */
public final class CacheProvider {
    private static SimpleCache cache;

    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), "wmcamkit-video"),
                    new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), new StandaloneDatabaseProvider(context));
        }
        return cache;
    }

    public static synchronized void release() {
        if (cache != null) {
            cache.release();
            cache = null;
        }
    }
}
