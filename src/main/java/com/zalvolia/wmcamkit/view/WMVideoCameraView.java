/*
 * Hosts a camera recorder preview: start builds a GLSurfaceView and a CameraRecorder for the front
 * or back lens, stop tears both down, and on completion the file in outputFile is posted to
 * onVideoRecorded. start needs activity to be set first, and stop can be called repeatedly since
 * it checks and clears each field.
 */
package com.zalvolia.wmcamkit.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.zalvolia.wmcamkit.activities.video.TakeVideoActivity;

import java.io.File;

import com.daasuu.camerarecorder.CameraRecordListener;
import com.daasuu.camerarecorder.CameraRecorder;
import com.daasuu.camerarecorder.CameraRecorderBuilder;
import com.daasuu.camerarecorder.LensFacing;

import kotlin.jvm.functions.Function1;
import unnamed.ZoomDefaults;

public final class WMVideoCameraView extends FrameLayout implements CameraRecordListener {
    public Function1 onVideoRecorded;

    /**
     * 1 selects the front lens; the default 2, like any other value, selects the back lens.
     */
    public int cameraType = 2;

    /**
     * Not set here; whatever it holds when recording completes is what onVideoRecorded receives.
     */
    public File outputFile;

    public CameraRecorder recorder;

    public TakeVideoActivity activity;

    public GLSurfaceView glSurfaceView;

    public final Function1 getOnVideoRecorded() {
        return this.onVideoRecorded;
    }

    public final void setOnVideoRecorded(Function1 listener) {
        this.onVideoRecorded = listener;
    }

    public final void start() {
        Context context = this.activity;
        // With no activity set, start does nothing and recorder stays null.
        if (context != null) {

            Context appContext = context.getApplicationContext();
            this.glSurfaceView = new GLSurfaceView(appContext);
            this.addView(this.glSurfaceView);
            TakeVideoActivity activity = this.activity;
            GLSurfaceView surfaceView = this.glSurfaceView;
            int CAMERA_TYPE = this.cameraType;

            // cameraType 1 is the front lens.
            this.recorder = new CameraRecorderBuilder(activity, surfaceView).cameraRecordListener(this)
                    .lensFacing(CAMERA_TYPE == 1 ? LensFacing.FRONT : LensFacing.BACK).build();
        }
    }

    public final void stop() {
        GLSurfaceView view = this.glSurfaceView;
        if (view != null) {
            // Each teardown step logs and swallows its own failure, so a failing pause or stop
            // still lets release run and the fields still get cleared.
            try {
                view.onPause();
            } catch (Throwable ex) {
                Log.e("WMVideoCameraView", "view.onPause() error", ex);
            }
        }

        CameraRecorder rec = this.recorder;

        if (rec != null) {
            // Only a started recorder is stopped; release runs either way.
            if (rec.isStarted()) {
                try {
                    rec.stop();
                } catch (Throwable e) {
                    Log.e("WMVideoCameraView", "recorder start error", e);
                }
            }

            try {
                rec.release();
            } catch (Throwable e) {
                Log.e("WMVideoCameraView", "recorder release", e);
            }
        }

        this.recorder = null;

        if (this.glSurfaceView != null) {
            this.removeView(this.glSurfaceView);
        }

        this.glSurfaceView = null;
    }

    /** The recorder finished the file: onVideoRecorded gets it, on the main thread. */
    @Override
    public final void onRecordComplete() {
        File file = this.outputFile;
        // file is captured now, so a later change to outputFile does not change what the callback
        // receives.
        this.post(() -> this.onVideoRecorded.invoke(file));
    }

    public WMVideoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.onVideoRecorded = ZoomDefaults.DEFAULT_RECORDED_LISTENER;
    }
}
