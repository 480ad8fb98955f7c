/*
 * Plays one video full screen from the "url" extra, with a share button bound to the same Uri.
 * onCreate reads the "instantPlay" and "use_cache" flags, passes them to the player view and
 * stores instantPlay in playOnResume. The lifecycle callbacks then drive the view: onResume may
 * call play, onPause calls pause, and onDestroy stops the view, releases its player, clears
 * SharedPlayer.player and, when caching was on, may release CacheProvider.
 */
package com.zalvolia.wmcamkit.activities.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvolia.wmcamkit.view.VideoPlayerView;

import unnamed.CacheProvider;
import unnamed.ClickHandler;
import unnamed.SharedPlayer;

public final class VideoPlayerActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    public VideoPlayerView videoPreview;
    /**
     * Starts true; onCreate overwrites it with the instantPlay extra only when an intent is
     * present.
     */
    private boolean playOnResume = true;

    public VideoPlayerActivity() {
        super();
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Immersive full-screen system UI flags
        getWindow().getDecorView().setSystemUiVisibility(7942);
        setContentView(com.zalvolia.geo.R.layout.activity_video_view);
        this.videoPreview = (VideoPlayerView) findViewById(com.zalvolia.geo.R.id.videoPreview);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = Uri.parse(intent.getStringExtra("url"));
            // Both extras have defaults, so missing keys give instant play with no cache.
            boolean instantPlay = intent.getBooleanExtra("instantPlay", true);
            boolean useCache = intent.getBooleanExtra("use_cache", false);
            // Example: with instantPlay false, prepare(uri, false) runs and the first onResume
            // skips play(); from the second resume on, play() is called every time.
            this.playOnResume = instantPlay;
            findViewById(com.zalvolia.geo.R.id.btnWmkitShareVideo).setOnClickListener(new ClickHandler(8, this, uri));
            VideoPlayerView preview = this.videoPreview;
            if (preview != null) {
                // The same flag is read back through getUseCache in onDestroy to decide whether
                // the cache is released.
                preview.setUseCache(useCache);
                preview.prepare(uri, instantPlay);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(7942);
        VideoPlayerView preview = this.videoPreview;
        if (preview != null) {
            // Paired with pause in onPause so playback only runs while the activity is in the
            // foreground. The first resume honours the instantPlay extra.
            if (this.playOnResume) {
                preview.play();
            }
            this.playOnResume = true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        VideoPlayerView preview = this.videoPreview;
        if (preview != null) {
            preview.pause();
        }
    }

    @Override
    public final void onDestroy() {
        // Each teardown step has its own try, so a failure in stop() still lets the player be
        // released, and neither failure keeps super.onDestroy() from running.
        try {
            VideoPlayerView preview = this.videoPreview;
            if (preview != null) {
                preview.stop();
            }
        } catch (Throwable ignored) {
        }
        try {
            VideoPlayerView preview = this.videoPreview;
            if (preview != null) {
                // If player is null, the NullPointerException is swallowed by the catch and
                // SharedPlayer.player keeps its old value.
                preview.player.release();
                // The next player view makes a new player.
                SharedPlayer.player = null;
            }
        } catch (Throwable ignored) {
        }
        VideoPlayerView preview = this.videoPreview;
        // Release the video cache unless the activity is only being recreated
        if (preview != null && preview.getUseCache() && !isChangingConfigurations()) {
            CacheProvider.release();
        }
        super.onDestroy();
    }
}
