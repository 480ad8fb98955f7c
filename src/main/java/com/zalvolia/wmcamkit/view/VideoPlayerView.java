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

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvolia.geo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.A9;
import unnamed.ES;
import unnamed.FS;
import unnamed.CacheProvider;
import unnamed.Hn;
import unnamed.J9;
import unnamed.JH;
import unnamed.Kd0;
import unnamed.Kk;
import unnamed.N50;
import unnamed.Ol;
import unnamed.Q9;
import unnamed.QJ;
import unnamed.S7;
import unnamed.Sc0;
import unnamed.Vp;
import unnamed.Wj;
import unnamed.Xk;
import unnamed.PlayerState;
import unnamed.ResizeMode;
import unnamed.f5;
import unnamed.i40;
import unnamed.iq;
import unnamed.j00;
import unnamed.kQ;
import unnamed.lQ;
import unnamed.lv;
import unnamed.nQ;
import unnamed.oQ;
import unnamed.oq;
import unnamed.CoroutineIntrinsics;
import unnamed.pl;
import unnamed.pq;
import unnamed.qL;
import unnamed.qg;
import unnamed.rl;
import unnamed.s00;
import unnamed.s80;
import unnamed.sG;
import unnamed.sf;
import unnamed.sq;
import unnamed.uJ;
import unnamed.ZoomDefaults;
import unnamed.vJ;
import unnamed.wJ;
import unnamed.wq;
import unnamed.x60;
import unnamed.xJ;
import unnamed.z2;
import unnamed.zJ;
import unnamed.zQ;

/**
 * Shows video from one player instance that every view shares, and reports its state and errors to
 * the two listeners.
 */
public final class VideoPlayerView extends FrameLayout implements nQ {
    public final s00 player;
    public final View progressView;
    public final View playButton;
    public final PlayerView playerView;
    public lv onErrorOccuredEvent;
    public lv onStateChangedEvent;
    public boolean useCache;

    public final PlayerView getPlayerView() {
        return this.playerView;
    }

    /**
     * Any mode without a mapping, or any failure while reading it, reports Fit.
     */
    public final ResizeMode getResizeMode() {
        ResizeMode result;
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

    /**
     * Chooses the mode by ordinal, so the cases depend on ResizeMode's declaration order: Fit,
     * FixedWidth, FixedHeight, Fill, Zoom. Reordering the enum changes which mode is applied. Any
     * failure, including a null mode or an unmapped ordinal, is swallowed and leaves the current
     * mode unchanged.
     */
    public final void setResizeMode(final ResizeMode newMode) {
        try {
            final PlayerView v = this.playerView;
            final int mode;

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
                    throw new qg(0);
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

    public final s00 getPlayer() {
        return this.player;
    }

    public final lv getOnErrorOccuredEvent() {
        return this.onErrorOccuredEvent;
    }

    public final void setOnErrorOccuredEvent(final lv listener) {
        this.onErrorOccuredEvent = listener;
    }

    public final lv getOnStateChangedEvent() {
        return this.onStateChangedEvent;
    }

    public final void setOnStateChangedEvent(final lv listener) {
        this.onStateChangedEvent = listener;
    }

    /**
     * Player errors are swallowed, so pause and play never throw.
     */
    private final void setPlayWhenReady(final boolean playWhenReady) {
        try {
            this.player.d(playWhenReady);
        } catch (final Throwable ignored) {
        }
    }

    public final void pause() {
        this.setPlayWhenReady(false);
    }

    public final void play() {
        this.setPlayWhenReady(true);
    }

    /**
     * Every failure here is swallowed. Callers get no signal that stopping did not complete.
     */
    public final void stop() {
        try {
            final s00 player = this.player;
            player.V();
            final boolean playWhenReady = player.k();
            player.m.c(1, playWhenReady);
            com.zalvolia.geo.R(true, null);
            player.B = Collections.emptyList();
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Hiding the view also hides the surface and pauses playback. Showing it again does not
     * resume.
     */
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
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

    /**
     * The player is shared by every view. Attaching it here moves it onto this view's surface and
     * replaces the playlist any other view had loaded.
     */
    public final void prepare(final Uri videoUri, final boolean andImmediatlyPlay) {
        final s00 player = this.player;
        this.playerView.setPlayer(player);
        final Context context = this.getContext();
        final Context appInfoContext = this.getContext();
        final int sdkInt = s80.a;
        // Stays "?" when the package lookup fails, giving for example "WMCameraKit/?
        // (Linux;Android 11) ExoPlayerLib/2.13.3".
        String versionName = "?";
        try {
            final String packageName = appInfoContext.getPackageName();
            versionName = appInfoContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        final String userAgent = "WMCameraKit/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.13.3";
        final Sc0 dataSourceFactory = new Sc0(context, userAgent);
        final Q9 cache;
        // useCache is read only here, so changing it takes effect on the next prepare.
        if (this.useCache) {
            cache = CacheProvider.Companion.getInstance(this.getContext().getApplicationContext());
        } else {
            cache = null;
        }

        // Build the media item for the given uri.
        Collections.emptyList();
        Collections.emptyMap();
        final List streamKeys = Collections.emptyList();
        final List subtitles = Collections.emptyList();
        final wJ playbackProperties;
        final String mediaId;
        if (videoUri != null) {
            playbackProperties = new wJ(videoUri, null, null, streamKeys, subtitles);
            mediaId = videoUri.toString();
        } else {
            mediaId = null;
            playbackProperties = null;
        }
        // A null uri leaves no media id and fails here.
        mediaId.getClass();
        final uJ clippingProperties = new uJ(Long.MIN_VALUE);
        // -9223372036854775807L is Long.MIN_VALUE + 1, and -3.4028235E38F is -Float.MAX_VALUE.
        final vJ liveConfiguration = new vJ(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                -3.4028235E38F, -3.4028235E38F);
        final zJ mediaMetadata = new zJ();
        final xJ mediaItem = new xJ(mediaId, clippingProperties, playbackProperties, liveConfiguration, mediaMetadata);
        final wJ itemProperties = mediaItem.b;

        // Read through the cache when it is enabled.
        final ES sourceFactory;
        // The source built above with the user agent is the upstream the cache falls back to.
        if (cache != null) {
            final qL readFactory = new qL(15);
            final sG writeFactory = new sG(13, false);
            writeFactory.D = cache;
            final i40 cacheFactory = new i40();
            cacheFactory.e = cache;
            cacheFactory.D = dataSourceFactory;
            cacheFactory.E = readFactory;
            cacheFactory.F = writeFactory;
            sourceFactory = new ES(cacheFactory);
        } else {
            sourceFactory = new ES(dataSourceFactory);
        }
        itemProperties.getClass();
        itemProperties.getClass();
        final Wj upstreamFactory = sourceFactory.a;
        final Xk extractorsFactory = sourceFactory.b;
        sourceFactory.c.getClass();
        itemProperties.getClass();
        itemProperties.getClass();
        final A9 drmSessionManager = Hn.g;
        final Kd0 loadErrorPolicy = sourceFactory.d;
        final int continueLoadingBytes = sourceFactory.e;
        final FS mediaSource = new FS(mediaItem, upstreamFactory, extractorsFactory, drmSessionManager,
                loadErrorPolicy, continueLoadingBytes);

        // The play flag is set before the new source is handed over.
        player.d(andImmediatlyPlay);
        player.V();
        final List sources = Collections.singletonList(mediaSource);
        player.V();
        player.k.getClass();

        // Replace the current playlist with the new source.
        final pq playerImpl = player.d;
        playerImpl.L();
        playerImpl.F();
        playerImpl.s++;
        final ArrayList holders = playerImpl.k;
        if (!holders.isEmpty()) {
            playerImpl.P(holders.size());
        }
        final ArrayList sourceHolders = new ArrayList<>();
        // Each holder is inserted at the index its source has in sources.
        for (int index = 0; index < sources.size(); index++) {
            final S7 source = (S7) sources.get(index);
            final boolean useLazyPreparation = playerImpl.l;
            final QJ holder = new QJ(source, useLazyPreparation);
            sourceHolders.add(holder);
            final Object uid = holder.b;
            final JH timeline = holder.a.n;
            holders.add(index, new oq(uid, timeline));
        }
        // The shuffle order is resized to the new source count and stored back before the playlist
        // is built from it.
        final j00 shuffleOrder = playerImpl.w = playerImpl.w.a(sourceHolders.size());
        final zQ playlist = new zQ(playerImpl.k, shuffleOrder);
        final int windowCount = playlist.d;
        // When p() is false and the playlist has no windows, sf is thrown.
        if (!playlist.p() && windowCount <= 0) {
            throw new sf();
        }
        final kQ playbackInfo = playerImpl.O(playerImpl.x, playlist,
                playerImpl.M(playlist, 0, -9223372036854775807L));
        int playbackState = playbackInfo.d;
        // State 1 (idle) is kept. Otherwise the state becomes 2 (buffering) when the playlist has
        // windows, or 4 (ended) when it has none.
        if (playbackState != 1) {
            if (!playlist.p() && windowCount > 0) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        final kQ newPlaybackInfo = playbackInfo.f(playbackState);
        final long startPositionUs = J9.a(-9223372036854775807L);
        final j00 currentShuffleOrder = playerImpl.w;
        final wq internalPlayer = playerImpl.h;
        internalPlayer.getClass();
        final sq message = new sq(sourceHolders, currentShuffleOrder, 0, startPositionUs);
        // The sources reach the internal player as message 17 through its handler, so loading runs
        // after this method has returned.
        internalPlayer.I.a.obtainMessage(17, message).sendToTarget();
        playerImpl.S(newPlaybackInfo, false, 4, 0, 1, false);
        player.b();

        // Without autoplay, the play button is shown and the controller stays off until the button
        // calls playAndShow.
        if (!andImmediatlyPlay) {
            this.playButton.setVisibility(View.VISIBLE);
            this.setControllerEnabled(false);
        }
    }

    @Override
    public final void a(final int playbackState) {
    }

    @Override
    public final void b(final oQ params) {
    }

    @Override
    public final void c(final int last) {
    }

    @Override
    public final void e(final List last) {
    }

    @Override
    public final void g(final N50 manifest, final int reason) {
        Vp.h(this, manifest, reason);
    }

    @Override
    public final void h(final TrackGroupArray trackGroups, final x60 trackSelections) {
    }

    @Override
    public final void i(final int playbackState) {
    }

    /**
     * A null exception is replaced, so the error listener always receives a non-null Throwable.
     */
    @Override
    public final void j(final iq exception) {
        if (exception != null) {
            this.onErrorOccuredEvent.invoke(exception);
        } else {
            this.onErrorOccuredEvent.invoke(new RuntimeException("N/A"));
        }
    }

    @Override
    public final void k(final boolean isLoading) {
    }

    @Override
    public final void m() {
    }

    /**
     * The int argument is matched against the Player state constants and the boolean is ignored.
     * Keep this mapping in step with getState.
     */
    @Override
    public final void n(final int playWhenReady, final boolean playbackState) {
        final PlayerState appStateVal;

        switch (playWhenReady) {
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

    @Override
    public final void o(final int repeatMode, final boolean lastState) {
    }

    @Override
    public final void r(final lQ last) {
    }

    @Override
    public final void s(final int shuffleModeEnabled) {
    }

    @Override
    public final void u(final xJ lastState, final int reason) {
    }

    @Override
    public final void v(final boolean playbackParameters) {
    }

    @Override
    public final void w() {
    }

    @Override
    public final void y(final boolean reason) {
    }

    /**
     * Any value outside the four Player states reports Unknown.
     */
    public final PlayerState getState() {
        final int state = this.player.m();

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

    /**
     * The shared player is built by whichever view is constructed first, with that view's context
     * and the constructing thread's Looper. The main Looper is used when that thread has none.
     */
    public VideoPlayerView(Context context, AttributeSet attributes) {
        super(context, attributes, 0);

        // One player instance is created lazily and shared by all views.
        final Kd0 lock = CoroutineIntrinsics.lock;
        s00 tmpPlayer = CoroutineIntrinsics.player;

        if (tmpPlayer == null) {
            synchronized (lock) {
                // The field is read again under the lock, so two views racing here still create
                // only one player.
                tmpPlayer = CoroutineIntrinsics.player;

                if (tmpPlayer == null) {
                    final Ol trackSelector = new Ol(context);
                    final f5 renderersFactory = new f5(context, (byte) 0);
                    final pl loadControl = new pl();
                    Looper looper = Looper.myLooper();

                    if (looper == null) {
                        looper = Looper.getMainLooper();
                    }

                    final z2 analyticsCollector = new z2();
                    final Kk bandwidthMeter = Kk.b(context);
                    final Sc0 dataSourceFactory = new Sc0(context, null);
                    final Xk extractorsFactory = new Xk();
                    new rl(dataSourceFactory, extractorsFactory);
                    tmpPlayer = new s00(context, renderersFactory, trackSelector, loadControl, bandwidthMeter,
                            analyticsCollector, looper);
                    CoroutineIntrinsics.player = tmpPlayer;
                }
            }
        }

        this.player = tmpPlayer;
        this.onStateChangedEvent = ZoomDefaults.DEFAULT_STATE_LISTENER;
        this.onErrorOccuredEvent = ZoomDefaults.DEFAULT_ERROR_LISTENER;
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View playerContainer = inflater.inflate(R.layout.wm_camera_video_preview, this, true);

        this.playButton = playerContainer.findViewById(R.id.wmck_btnMaterPlayback);
        this.playerView = (PlayerView) playerContainer.findViewById(R.id.wmck_videoSurface);
        this.progressView = playerContainer.findViewById(R.id.wmck_videoViewGeneralProgress);

        // Every view registers on the same shared player, so each view receives callbacks for
        // whatever it is playing.
        this.player.d.g(this);

        this.playButton.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Reverses what prepare does without autoplay: starts playback, turns the controller back on
     * and hides the play button.
     */
    public static void playAndShow(final VideoPlayerView view) {
        view.setPlayWhenReady(true);
        view.setControllerEnabled(true);
        view.playButton.setVisibility(View.GONE);
    }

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
