package com.zalvolia.wmcamkit.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.camera2.CameraManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.zalvolia.wmcamkit.activities.video.TakeVideoActivity;

import java.io.File;

import unnamed.CameraRecorder;
import unnamed.ZoomDefaults;
import unnamed.lv;

/**
 * Hosts a GL surface that the recorder draws camera frames into while recording is running.
 */
public final class WMVideoCameraView extends FrameLayout {
    public lv onVideoRecorded;

    public int cameraType = 2;

    public File outputFile;

    public CameraRecorder recorder;

    public TakeVideoActivity activity;

    public GLSurfaceView glSurfaceView;

    public final lv getOnVideoRecorded() {
        return this.onVideoRecorded;
    }

    public final void setOnVideoRecorded(lv listener) {
        this.onVideoRecorded = listener;
    }

    /**
     * Does nothing until activity is set. Each call adds a new surface, so call stop before
     * starting again.
     */
    public final void start() {
        Context context = this.activity;
        if (context != null) {

            Context appContext = context.getApplicationContext();
            this.glSurfaceView = new GLSurfaceView(appContext);
            this.addView(this.glSurfaceView);
            TakeVideoActivity activity = this.activity;
            GLSurfaceView surfaceView = this.glSurfaceView;
            Resources resources = activity.getResources();
            int CAMERA_TYPE = this.cameraType;

            if (surfaceView == null) {
                throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
            }

            CameraManager manager = (CameraManager) activity.getSystemService("camera");
            boolean isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // In landscape, display rotation r becomes (r - 2) * 90. ROTATION_90 (1) gives -90 and
            // ROTATION_270 (3) gives 90. Portrait always gives 0.
            int cameraRotation = isLandscape ? activity.getWindowManager().getDefaultDisplay().getRotation() : 0;

            if (isLandscape) {
                Log.d("CameraRecorder", "Surface.ROTATION_90 = " + android.view.Surface.ROTATION_90 + " rotation = " + cameraRotation);
                cameraRotation = (cameraRotation - 2) * 90;
            }

            this.recorder = new CameraRecorder(this, surfaceView, CAMERA_TYPE, manager, isLandscape, cameraRotation);
        }
    }

    /**
     * Each step is guarded on its own, so one failure does not keep the remaining teardown from
     * running. Clearing both fields lets start run again.
     */
    public final void stop() {
        GLSurfaceView view = this.glSurfaceView;
        if (view != null) {
            try {
                view.onPause();
            } catch (Throwable ex) {
                Log.e("WMVideoCameraView", "view.onPause() error", ex);
            }
        }

        CameraRecorder rec = this.recorder;

        if (rec != null) {
            // stop is called only while recording, but release is always called.
            if (rec.isRecording) {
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

    public WMVideoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Starts with a default listener rather than null.
        this.onVideoRecorded = ZoomDefaults.DEFAULT_RECORDED_LISTENER;
    }
}
