/*
 * Wraps one process-wide ExoPlayer in an inflated layout with a PlayerView, a play button and a
 * progress view, and translates between the player's integer constants and the app's ResizeMode
 * and PlayerState enums. The constructor fetches or lazily builds the shared player and registers
 * this view as its listener. prepare then attaches the player to this view's surface, builds an
 * optionally cached progressive source from a Uri, and either starts playing or shows the play
 * button. Player errors and state changes are forwarded to the two Function1 callbacks, which
 * start out as defaults from ZoomDefaults.
 */
package com.zalvolia.wmcamkit.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.zalvolia.geo.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import unnamed.CacheProvider;
import unnamed.PlayerState;
import unnamed.ResizeMode;
import unnamed.SharedPlayer;
import unnamed.ZoomDefaults;

public final class VideoPlayerView extends FrameLayout implements Player.Listener {
    /**
     * Shared with every other VideoPlayerView, so pausing, stopping or preparing here affects
     * whatever any other view is showing.
     */
    public final ExoPlayer player;
    public final View progressView;
    public final View playButton;
    public final PlayerView playerView;
    /**
     * Receives the PlaybackException, or a RuntimeException with message "N/A" when the player
     * passes null; it is invoked without a null check, so it must stay non-null.
     */
    public Function1 onErrorOccuredEvent;
    /**
     * Receives a PlayerState on each playback state change; invoked without a null check, so it
     * must stay non-null.
     */
    public Function1 onStateChangedEvent;
    /**
     * Read only by prepare, so a change takes effect at the next prepare call.
     */
    public boolean useCache;

    public final PlayerView getPlayerView() {
        return this.playerView;
    }

    public final ResizeMode getResizeMode() {
        ResizeMode result;
        // Both an unrecognised constant and any exception while reading it map to Fit, so callers
        // always get a non-null mode.
        try {
            final int mode = this.playerView.getResizeMode();

            switch (mode) {
                case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                    result = ResizeMode.Fit;
                    break;
                case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                    result = ResizeMode.FixedWidth;
                    break;
                case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                    result = ResizeMode.FixedHeight;
                    break;
                case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                    result = ResizeMode.Fill;
                    break;
                case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                    result = ResizeMode.Zoom;
                    break;
                default:
                    result = ResizeMode.Fit;
            }
        } catch (final Throwable e) {
            result = ResizeMode.Fit;
        }

        return result;
    }

    public final void setResizeMode(final ResizeMode newMode) {
        // An unexpected ordinal, or a null newMode, ends in an exception that the catch below
        // swallows, leaving the current mode unchanged.
        try {
            final PlayerView v = this.playerView;
            final int mode;

            // Switches on the ordinal, so this relies on ResizeMode declaring Fit, FixedWidth,
            // FixedHeight, Fill, Zoom in that order; reordering the enum would map to the wrong
            // mode.
            switch (newMode.ordinal()) {
                case 0:
                    mode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                    break;
                case 1:
                    mode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                    break;
                case 2:
                    mode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                    break;
                case 3:
                    mode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                    break;
                case 4:
                    mode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            v.setResizeMode(mode);
        } catch (final Throwable ignored) {
        }
    }

    public final boolean getUseCache() {
        return this.useCache;
    }

    public final void setUseCache(final boolean value) {
        this.useCache = value;
    }

    public final ExoPlayer getPlayer() {
        return this.player;
    }

    public final Function1 getOnErrorOccuredEvent() {
        return this.onErrorOccuredEvent;
    }

    public final void setOnErrorOccuredEvent(final Function1 listener) {
        this.onErrorOccuredEvent = listener;
    }

    public final Function1 getOnStateChangedEvent() {
        return this.onStateChangedEvent;
    }

    public final void setOnStateChangedEvent(final Function1 listener) {
        this.onStateChangedEvent = listener;
    }

    /**
     * Exceptions from the player are swallowed, so pause and play never throw to the caller.
     */
    private final void setPlayWhenReady(final boolean playWhenReady) {
        try {
            this.player.setPlayWhenReady(playWhenReady);
        } catch (final Throwable ignored) {
        }
    }

    public final void pause() {
        this.setPlayWhenReady(false);
    }

    public final void play() {
        this.setPlayWhenReady(true);
    }

    public final void stop() {
        try {
            // Stops and drops the playlist, as the 2.13 player's stop(true) did.
            this.player.stop();
            this.player.clearMediaItems();
        } catch (final Throwable ignored) {
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // The PlayerView gets the same visibility, and making the view invisible or gone also
        // pauses the shared player.
        this.playerView.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            this.pause();
        }
    }

    public final boolean getAutoshowController() {
        return this.playerView.getControllerAutoShow();
    }

    public final void setAutoshowController(final boolean value) {
        this.playerView.setControllerAutoShow(value);
    }

    public final boolean getHideControllerOnTouchOutside() {
        return this.playerView.getControllerHideOnTouch();
    }

    public final void setHideControllerOnTouchOutside(final boolean value) {
        this.playerView.setControllerHideOnTouch(value);
    }

    /**
     * Timeout in milliseconds after which an idle controller hides, passed straight through to
     * PlayerView.
     */
    public final int getControllerAutohideOnIdleTimeout() {
        return this.playerView.getControllerShowTimeoutMs();
    }

    public final void setControllerAutohideOnIdleTimeout(final int timeoutMs) {
        this.playerView.setControllerShowTimeoutMs(timeoutMs);
    }

    public final boolean getControllerEnabled() {
        return this.playerView.getUseController();
    }

    public final void setControllerEnabled(final boolean value) {
        this.playerView.setUseController(value);
    }

    public final void prepare(final Uri videoUri, final boolean andImmediatlyPlay) {
        final ExoPlayer player = this.player;
        // Binds the shared player to this view's surface before any source is set.
        this.playerView.setPlayer(player);
        final Context context = this.getContext();
        final Context appInfoContext = this.getContext();
        // Stays "?" if the package lookup fails, so the user agent is still built.
        String versionName = "?";
        try {
            final String packageName = appInfoContext.getPackageName();
            versionName = appInfoContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        // Built from the app's version name and the Android release string; the upstream factory
        // sends it on network loads.
        final String userAgent = "WMCameraKit/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.13.3";
        final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        final Cache cache;
        // The cache comes from CacheProvider using the application context rather than the view's
        // own context.
        if (this.useCache) {
            cache = CacheProvider.getCache(this.getContext().getApplicationContext());
        } else {
            cache = null;
        }

        // A null uri fails here.
        final MediaItem mediaItem = MediaItem.fromUri(videoUri);

        // Read through the cache when it is enabled.
        final DataSource.Factory sourceFactory;
        if (cache != null) {
            // Cache hits are read from cache files; misses go to the upstream factory and are
            // written into the same cache as they stream.
            sourceFactory = new CacheDataSource.Factory().setCache(cache)
                    .setUpstreamDataSourceFactory(dataSourceFactory)
                    .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                    .setCacheWriteDataSinkFactory(new CacheDataSink.Factory().setCache(cache));
        } else {
            sourceFactory = dataSourceFactory;
        }

        // The play flag is set before the new source replaces the current playlist.
        player.setPlayWhenReady(andImmediatlyPlay);
        // setMediaSource replaces any item the shared player held, including one another view
        // prepared.
        player.setMediaSource(new ProgressiveMediaSource.Factory(sourceFactory).createMediaSource(mediaItem));
        player.prepare();

        // Without autoplay the controller is disabled and the play button shown; tapping it runs
        // playAndShow, which reverses both and starts playback.
        if (!andImmediatlyPlay) {
            this.playButton.setVisibility(View.VISIBLE);
            this.setControllerEnabled(false);
        } else {
            this.playButton.setVisibility(View.GONE);
            this.setControllerEnabled(true);
        }
    }

    @Override
    public final void onPlayerError(final PlaybackException exception) {
        if (exception != null) {
            this.onErrorOccuredEvent.invoke(exception);
        } else {
            this.onErrorOccuredEvent.invoke(new RuntimeException("N/A"));
        }
    }

    /**
     * The state is matched against the Player state constants. Keep this mapping in step with
     * getState.
     */
    @Override
    public final void onPlaybackStateChanged(final int playbackState) {
        final PlayerState appStateVal;

        switch (playbackState) {
            case Player.STATE_IDLE:
                appStateVal = PlayerState.Empty;
                break;
            case Player.STATE_BUFFERING:
                appStateVal = PlayerState.Buffering;
                break;
            case Player.STATE_READY:
                appStateVal = PlayerState.ReadyToPlay;
                break;
            case Player.STATE_ENDED:
                appStateVal = PlayerState.Ended;
                break;
            default:
                appStateVal = PlayerState.Unknown;
        }

        this.onStateChangedEvent.invoke(appStateVal);
    }

    public final PlayerState getState() {
        // Same mapping as onPlaybackStateChanged but read on demand from the shared player, so it
        // reflects whatever that player currently holds.
        final int state = this.player.getPlaybackState();

        switch (state) {
            case Player.STATE_IDLE:
                return PlayerState.Empty;
            case Player.STATE_BUFFERING:
                return PlayerState.Buffering;
            case Player.STATE_READY:
                return PlayerState.ReadyToPlay;
            case Player.STATE_ENDED:
                return PlayerState.Ended;
            default:
                return PlayerState.Unknown;
        }
    }

    public VideoPlayerView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);

        // One player instance is created lazily and shared by all views.
        final Object lock = SharedPlayer.lock;
        // Read outside the lock first so an already built player skips synchronisation; the second
        // read inside the lock stops two views from building two players.
        ExoPlayer tmpPlayer = SharedPlayer.player;

        if (tmpPlayer == null) {
            synchronized (lock) {
                tmpPlayer = SharedPlayer.player;

                if (tmpPlayer == null) {
                    // The player is bound to the constructing thread's looper, or to the main
                    // looper if that thread has none; later player calls must come from that
                    // looper's thread.
                    Looper looper = Looper.myLooper();

                    if (looper == null) {
                        looper = Looper.getMainLooper();
                    }

                    tmpPlayer = new ExoPlayer.Builder(context).setLooper(looper).build();
                    SharedPlayer.player = tmpPlayer;
                }
            }
        }

        this.player = tmpPlayer;
        // Default callbacks keep both events non-null until a caller replaces them.
        this.onStateChangedEvent = ZoomDefaults.DEFAULT_STATE_LISTENER;
        this.onErrorOccuredEvent = ZoomDefaults.DEFAULT_ERROR_LISTENER;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View playerContainer = inflater.inflate(R.layout.wm_camera_video_preview, this, true);

        this.playButton = playerContainer.findViewById(R.id.wmck_btnMaterPlayback);
        this.playerView = (PlayerView) playerContainer.findViewById(R.id.wmck_videoSurface);
        this.progressView = playerContainer.findViewById(R.id.wmck_videoViewGeneralProgress);

        // Registers so player errors and state changes reach the callbacks from construction on.
        this.player.addListener(this);

        this.playButton.setOnClickListener(new ButtonClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.player.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener on detach stops the shared player from calling back into, and
        // keeping reachable, a view that has left the window.
        this.player.removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Starts playback through the exception-swallowing setter, enables the controller and hides
     * the play button, the same state prepare sets up when autoplay is on.
     */
    public static void playAndShow(final VideoPlayerView view) {
        view.setPlayWhenReady(true);
        view.setControllerEnabled(true);
        view.playButton.setVisibility(View.GONE);
    }

    /**
     * Holds the view so the button's click runs playAndShow on it.
     */
    static class ButtonClickListener implements View.OnClickListener {
        private final VideoPlayerView view;

        ButtonClickListener(final VideoPlayerView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            VideoPlayerView.playAndShow(this.view);
        }

    }


}
