/*
 * Performs two steps of TakeVideoActivity's video screen setup, picked by action. Action 0 starts
 * the camera view and shows either the bottom bar, or the confirm panel and preview player,
 * depending on recordState. It then sets pendingFlag and posts action 1 on the stub view after a
 * delay; a failure there is logged and ends the activity as cancelled. Any other action hides the
 * stub view and drops the activity's reference to it.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zalvolia.wmcamkit.activities.video.TakeVideoActivity;
import com.zalvolia.wmcamkit.view.VideoPlayerView;
import com.zalvolia.wmcamkit.view.WMVideoCameraView;

public final class TakeVideoRunnable implements Runnable {

    public final int action;
    public final TakeVideoActivity activity;

    public TakeVideoRunnable(TakeVideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TakeVideoActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                try {
                    // A finishing activity gets no camera start, no visibility changes and no
                    // delayed step.
                    if (!activity.isFinishing()) {
                        boolean flashSupported = activity.flashSupported;
                        // The front lens (pref "cf" nonzero) is used only on the first run, with
                        // flash supported; otherwise the camera view starts with its own lens.
                        WMVideoCameraView cameraView = activity.cameraView;
                        if (!activity.pendingFlag && flashSupported && activity.prefs.getInt("cf", 0) != 0) {
                            if (cameraView != null) {
                                cameraView.cameraType = 1;
                                cameraView.start();
                            }
                        } else {
                            if (cameraView != null) {
                                cameraView.start();
                            }
                        }
                        // In Preview state the confirm panel and player are shown and the bottom
                        // bar is hidden; other states do the reverse.
                        if (activity.recordState == RecordState.Preview) {
                            View bottomBar = activity.bottomBar;
                            if (bottomBar != null) {
                                bottomBar.setVisibility(View.GONE);
                            }
                            View confirmPanel = activity.confirmPanel;
                            if (confirmPanel != null) {
                                confirmPanel.setVisibility(View.VISIBLE);
                            }
                            try {
                                VideoPlayerView previewPlayer = activity.previewPlayer;
                                if (previewPlayer != null) {
                                    previewPlayer.setVisibility(View.VISIBLE);
                                }
                                VideoPlayerView previewPlayer2 = activity.previewPlayer;
                                if (previewPlayer2 != null) {
                                    // performClick runs the play button's click listener; any
                                    // Throwable from the player is swallowed, so pendingFlag and
                                    // the delayed step still follow.
                                    previewPlayer2.playButton.performClick();
                                }
                            } catch (Throwable ignored) {
                            }
                        } else {
                            View bottomBar = activity.bottomBar;
                            if (bottomBar != null) {
                                bottomBar.setVisibility(View.VISIBLE);
                            }
                            View confirmPanel = activity.confirmPanel;
                            if (confirmPanel != null) {
                                confirmPanel.setVisibility(View.GONE);
                            }
                        }
                        // Once this is true, later action 0 runs take the plain start branch.
                        activity.pendingFlag = true;
                        View stubView = activity.initVideoStubView;
                        if (stubView != null) {
                            // The delay is 1100 ms when flash is supported and "cf" is nonzero,
                            // otherwise 100 ms. Unlike the lens choice, it ignores pendingFlag, so
                            // it stays 1100 ms on later runs.
                            stubView.postDelayed(new TakeVideoRunnable(activity, 1), (flashSupported && activity.prefs.getInt("cf", 0) != 0) ? 1100L : 100L);
                        }
                    }
                } catch (Throwable t) {
                    // Setup failures, including those from starting the camera view, are logged;
                    // an activity not already finishing returns RESULT_CANCELED and finishes.
                    Log.e("TakeVideoRunnable", "Camera setup failed", t);
                    if (!activity.isFinishing()) {
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                    }
                }
                return;
            }
            default: {
                try {
                    ImageView imageView = activity.initVideoStubView;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    // With the field null, a later action 0 finds no stub and posts no further
                    // step.
                    activity.initVideoStubView = null;
                } catch (Throwable ignored) {
                }
                return;
            }
        }
    }
}
