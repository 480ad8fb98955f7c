package unnamed;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The one player that every VideoPlayerView shows (made by the first view). Whoever releases it
 * clears it here, so the next view makes a new one.
 */
public final class SharedPlayer {
    public static final Object lock = new Object();
    public static ExoPlayer player;
}
