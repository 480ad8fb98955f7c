/*
 * Runs a full-screen photo capture screen on CameraX. It checks permissions, shows a live preview,
 * and captures a JPEG into a file the caller names or into the cache directory. It then shows the
 * picture for confirmation and returns its path, plus the latest location fix, to the caller. When
 * the caller asks for face recognition, the shutter only fires while the live analyzer reports a
 * face, each capture is checked by an ML Kit detector, and live analysis pauses while a photo is
 * on screen. The fields photoTaken, capturedPhoto and capturing carry the state that onClick,
 * detectFaces, showCapturedPhoto and showCameraView pass between each other, and
 * updateViewVisibility redraws the bars from photoTaken. Location updates, switched on by the
 * locmode extra, feed a static map, an address label and the result extras.
 */
package com.zalvolia.wmcamkit.activities.photo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.hardware.display.DisplayManager;
import android.media.MediaActionSound;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;

import com.afollestad.materialdialogs.MaterialDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.zalvolia.geo.R;
import com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.activities.BaseTakeActivity;
import com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.camerax.GraphicOverlay;
import com.zalvolia.wmcamkit.internal.CameraFramePreviewView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import unnamed.ActivityTask;
import unnamed.ClickHandler;
import unnamed.CamKitDefaults;
import unnamed.CameraController;
import unnamed.DetectionCallback;
import unnamed.EmojiCompatState;
import unnamed.FaceFrameAnalyzer;
import unnamed.FaceRecognition;
import unnamed.FrameCaptureCallback;
import unnamed.LocationLabelUpdater;
import unnamed.NotificationMode;
import unnamed.BitmapTransform;
import unnamed.PhotoDecodedTask;
import unnamed.PhotoSavedCallback;
import unnamed.RotatedBitmapSaver;
import unnamed.StaticMapLoader;

/**
 * Activity that is also its own location listener and the click listener for every button wired in
 * onCreate.
 */
public final class TakePhotoActivity extends BaseTakeActivity implements LocationListener, View.OnClickListener {
    public static final int DEFAULT_MODE;
    /**
     * Set when a real capture or an emulator frame grab starts, so further shutter taps skip the
     * capture; it is cleared here only when no ImageCapture use case exists.
     */
    public boolean capturing;
    public View confirmPanel;
    public SharedPreferences prefs;
    public CameraController cameraManager;
    public ImageView mapView;
    public PreviewView cameraView;
    public GraphicOverlay graphicOverlay;
    public View mapViewRoot;
    public LottieAnimationView beaconAnimation;
    public TextView messageView;
    public View bottomBar;
    public CameraFramePreviewView cameraPreview;
    public ImageView flashButton;
    public View settingsButton;
    /**
     * The current capture, stored by detectFaces; its bitmap and file are freed through
     * releaseCapture on retake, on face errors and on destroy.
     */
    public EmojiCompatState capturedPhoto;
    /**
     * Null when face recognition was not requested or its client could not be built; every
     * face-related branch checks this field first.
     */
    public FaceRecognition faceDetector;
    /**
     * Latest fix from onLocationChanged; when set, finishWithPhoto adds it to the result and
     * updateViewVisibility can show the map in mode 2.
     */
    public Location lastLocation;
    /**
     * Guards the next button against re-entry during its synchronous part only; it is reset as
     * soon as the save coroutine has been launched.
     */
    public boolean nextInProgress;
    public boolean emulatorEnabled;
    public boolean hasFrontCamera;
    public String cancelConfirmationText;
    public String cancelConfirmationBtnPositive;
    public String cancelConfirmationBtnNegative;
    /**
     * True once startLocationUpdates finished without throwing, so onRequestPermissionsResult does
     * not register the listener a second time.
     */
    public boolean locationListening;
    public ImageView mapPointer;
    public TextView addressView;
    /**
     * From the locmode extra: 0 skips location entirely, any other value starts updates when
     * permitted, and 2 also makes the permission mandatory and shows the map over a taken photo.
     */
    public int locationMode;
    /**
     * True while a captured photo is on screen; it drives updateViewVisibility and turns the
     * shutter button into a retake button.
     */
    public boolean photoTaken;
    /**
     * Set once in the constructor; the frame-grab path in onClick runs only when this,
     * emulatorEnabled and face recognition are all on.
     */
    public final boolean isEmulator;

    static {
        DEFAULT_MODE = 0;
    }

    public TakePhotoActivity() {
        // Detects whether the app runs on an emulator build
        boolean emulator = false;
        // The checks run from the build fingerprint down to the product name and stop at the first
        // match; any exception while reading the build fields leaves the flag false.
        try {
            if (!Build.FINGERPRINT.startsWith("generic")) {
                String device = Build.DEVICE;
                if (!device.startsWith("emulator")) {
                    String model = Build.MODEL;
                    if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")
                            || model.contains("Android SDK built for x64") || Build.MANUFACTURER.contains("Genymotion")
                            || Build.BRAND.startsWith("generic") && device.startsWith("generic")
                            || "google_sdk".equals(Build.PRODUCT)) {
                        emulator = true;
                    }
                } else {
                    emulator = true;
                }
            } else {
                emulator = true;
            }
        } catch (Throwable th) {
        }
        isEmulator = emulator;
    }

    /**
     * Reads the EXIF orientation, decodes the file, applies the matching flip or rotation plus any
     * downscale in a single createBitmap call, and posts a PhotoDecodedTask to the UI thread with
     * the result. A missing or unreadable tag counts as 0, which falls to the default case and
     * leaves the pixels unturned. A file that fails to decode posts nothing.
     */
    public static final void decodeAndRotate(TakePhotoActivity activity, File input, FaceRecognition recognition) {
        int o;
        try {
            o = new ExifInterface(input.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            o = 0;
        }
        FaceRecognition detector = activity.faceDetector;
        // Limits of 768x1024 apply only when face recognition is on; the zeros otherwise turn
        // scaling off, so the image keeps its full size.
        int maxWidth = detector == null ? 0 : 768;
        int maxHeight = detector == null ? 0 : 1024;
        Bitmap source = BitmapFactory.decodeFile(input.getAbsolutePath());
        Bitmap orient = null;
        if (source != null) {
            int destWidth = source.getWidth();
            int destHeight = source.getHeight();
            float scale;
            // Scaling happens only when a side exceeds its non-zero limit. Scale starts as the
            // width ratio and is replaced by the height ratio when the width ratio is zero or not
            // below 1; for example, 700x1200 gives 768/700 ≈ 1.097, so 1024/1200 ≈ 0.853 is used
            // and the result is about 597x1024.
            if (maxWidth > 0 && destWidth > maxWidth || maxHeight > 0 && destHeight > maxHeight) {
                scale = maxWidth > 0 ? ((float) maxWidth) / destWidth : 0.0f;
                float f = maxHeight > 0 ? ((float) maxHeight) / destHeight : 0.0f;
                // The larger of the two ratios below 1 wins, so one side lands on its limit and the
                // other may stay above it. For example, 4000x3000 gives 768/4000 = 0.192 and 1024/3000 ≈
                // 0.341, so 0.341 is used and the result is about 1364x1024.
                if (scale == 0.0f || scale >= 1.0f || f != 0.0f && f > scale && f < 1.0f) {
                    scale = f;
                }
            } else {
                scale = 0.0f;
            }
            Matrix matrix = new Matrix();
            // Factor built into the mirroring matrices below; 1 means no resize when scale is 0.
            float scale2 = scale > 0.0f ? scale : 1.0f;
            BitmapTransform op = BitmapTransform.Scale;
            BitmapTransform scaleAndRotate = BitmapTransform.ScaleAndRotate;
            BitmapTransform rotate = BitmapTransform.Rotate;
            BitmapTransform none = BitmapTransform.None;
            BitmapTransform transform;

            // Orientation values follow the EXIF specification
            switch (o) {
                case 2:
                    // Horizontal mirror: the negative x factor flips the image and also carries
                    // the downscale.
                    matrix.postScale(-1.0f * scale2, 1.0f * scale2);
                    transform = op;
                    break;
                case 3:
                    matrix.postRotate(180.0f);
                    transform = rotate;
                    break;
                case 4:
                    // Vertical mirror, with the downscale carried in the same call.
                    matrix.postScale(1.0f * scale2, -1.0f * scale2);
                    transform = op;
                    break;
                case 5:
                    // The mirror goes in first and the rotation second, because postScale and
                    // postRotate each apply after whatever the matrix already holds.
                    matrix.postScale(-1.0f * scale2, 1.0f * scale2);
                    matrix.postRotate(270.0f);
                    transform = scaleAndRotate;
                    break;
                case 6:
                    matrix.postRotate(90.0f);
                    transform = rotate;
                    break;
                case 7:
                    matrix.postScale(-1.0f * scale2, 1.0f * scale2);
                    matrix.postRotate(90.0f);
                    transform = scaleAndRotate;
                    break;
                case 8:
                    matrix.postRotate(270.0f);
                    transform = rotate;
                    break;
                default:
                    transform = none;
                    break;
            }
            // Flipping cases already carry the scale
            if (scale > 0.0f && transform != op && transform != scaleAndRotate) {
                matrix.postScale(scale, scale);
            }
            // createBitmap sizes its output from the transformed rectangle, so rotating about the
            // origin needs no translation; filtering smooths the resize.
            orient = Bitmap.createBitmap(source, 0, 0, destWidth, destHeight, matrix, true);

            // createBitmap may hand back the source itself when the matrix changes nothing, as in
            // the default case without scaling, so the source is recycled only when a new bitmap
            // was made.
            if (!Intrinsics.areEqual(orient, source)) {
                source.recycle();
            }
        }
        if (orient != null) {
            // Views may only be touched on the UI thread, so the oriented bitmap and its file go
            // to PhotoDecodedTask there rather than being used here.
            activity.runOnUiThread(new PhotoDecodedTask(orient, input, activity));
        }
    }

    /**
     * Takes the caller's capturedImageAddress extra, or a fixed name in the cache directory, and
     * deletes any file already there, so each capture writes to an absent file. Repeated calls
     * return the same path.
     */
    public final File getOutputFile() {
        Intent intent = getIntent();
        BaseBundle extras;
        String string = (intent == null || (extras = intent.getExtras()) == null) ? null : extras.getString("capturedImageAddress");
        if (string == null) {
            string = new File(getCacheDir(), "wm_photo.jpeg").toString();
        }
        File file = new File(string);
        if (file.exists()) {
            file.delete();
        }

        return file;
    }

    /**
     * Returns from review to the live preview. It hides the still, shows the camera, frees the
     * previous capture including its file, restarts face analysis and redraws the bars. Callers
     * clear photoTaken first so updateViewVisibility shows the capture controls.
     */
    public final void showCameraView() {
        View view = this.cameraPreview;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = this.cameraView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        EmojiCompatState photo = this.capturedPhoto;
        if (photo != null) {
            releaseCapture(photo, true);
        }
        resumeAnalysis();
        updateViewVisibility();
    }

    public final void confirmExit() {
        // Result 0 is RESULT_CANCELED. It is set before the dialog, so whichever way the activity
        // ends from here, the caller sees a cancel.
        setResult(0);
        String text = this.cancelConfirmationText;
        // A confirmation dialog appears only when the caller sent non-blank text; the buttons fall
        // back to Yes and No, only the positive one finishes, and tapping outside does not dismiss
        // it.
        if (text != null && !StringsKt.isBlank(text)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            String string = this.cancelConfirmationText;
            if (string == null) {
                string = "";
            }
            builder.content(string);

            String string2 = this.cancelConfirmationBtnPositive;
            builder.positiveText(string2 == null ? "Yes" : string2);
            String string3 = this.cancelConfirmationBtnNegative;
            builder.negativeText(string3 == null ? "No" : string3);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.onPositive((dialog, which) -> finish());
            builder.show();
        } else {
            finish();
        }
    }

    /**
     * Switches between capture state and review state based on photoTaken. Capture state shows the
     * bottom bar and settings and hides the map and confirm panel; review state is the reverse. It
     * returns early when bottomBar or confirmPanel is null, which makes it a no-op after
     * onDestroy. The values 8 and 0 are View.GONE and View.VISIBLE, and each check skips a
     * setVisibility call that would change nothing.
     */
    public final void updateViewVisibility() {
        View view = this.bottomBar;
        if (view == null) {
            return;
        }
        View confirm = this.confirmPanel;
        if (confirm == null) {
            return;
        }

        if (this.photoTaken) {
            // The map group appears only in location mode 2 with a known fix; otherwise it keeps
            // the hidden state that the capture branch gave it.
            if (this.lastLocation != null && this.locationMode == 2) {
                View view2 = this.mapViewRoot;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                View view3 = this.beaconAnimation;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
                ImageView imageView = this.mapView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                ImageView imageView2 = this.mapPointer;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);
                }
                View view4 = this.addressView;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                }
            }
            if (view.getVisibility() != 8) {
                view.setVisibility(View.GONE);
            }
            if (confirm.getVisibility() != 0) {
                confirm.setVisibility(View.VISIBLE);
            }
            View settings = this.settingsButton;
            if (settings != null && settings.getVisibility() != 8) {
                settings.setVisibility(View.GONE);
            }
            return;
        }
        // In capture state the map root goes GONE while its children go INVISIBLE, so they keep
        // their layout inside the hidden root.
        View root = this.mapViewRoot;
        if (root != null) {
            root.setVisibility(View.GONE);
        }
        View beacon = this.beaconAnimation;
        if (beacon != null) {
            beacon.setVisibility(View.INVISIBLE);
        }
        ImageView map = this.mapView;
        if (map != null) {
            map.setVisibility(View.INVISIBLE);
        }
        ImageView pointer = this.mapPointer;
        if (pointer != null) {
            pointer.setVisibility(View.INVISIBLE);
        }
        View address = this.addressView;
        if (address != null) {
            address.setVisibility(View.INVISIBLE);
        }
        if (confirm.getVisibility() != 8) {
            confirm.setVisibility(View.GONE);
        }
        View settings = this.settingsButton;
        // settingsButton is only assigned when a settings class was supplied, so a button hidden
        // in onCreate is never shown here.
        if (settings != null && settings.getVisibility() != 0) {
            settings.setVisibility(View.VISIBLE);
        }
        if (view.getVisibility() != 0) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses the pause from showCapturedPhoto, only when face recognition is on. Face-box
     * drawing and frame analysis are switched back on and the analyzer is attached again.
     * onDestroy nulls frameAnalyzer, so after teardown this returns early.
     */
    public final void resumeAnalysis() {
        if (this.faceDetector == null) {
            return;
        }
        CameraController controller = this.cameraManager;

        FaceFrameAnalyzer mlKitAnalyzer = controller.frameAnalyzer;
        if (mlKitAnalyzer == null) {
            return;
        }
        ((GraphicOverlay) mlKitAnalyzer.graphicOverlay).setAddEnabled(true);
        mlKitAnalyzer.analyzing = true;
        ImageAnalysis imageAnalysisUseCase = controller.imageAnalysis;
        if (imageAnalysisUseCase == null) {
            return;
        }
        ExecutorService executorService = controller.cameraExecutor;
        // A missing executor is replaced by a new single-thread one and stored back on the
        // controller, so onDestroy later shuts it down.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
            controller.cameraExecutor = executorService;
        }
        imageAnalysisUseCase.setAnalyzer(executorService, mlKitAnalyzer);
    }

    /**
     * The map view is clipped to its outline before any map image is loaded into it.
     */
    public final void startLocationUpdates() {
        ImageView imageView = this.mapView;
        if (imageView != null) {
            imageView.setClipToOutline(true);
        }

        try {
            Object systemService = getSystemService("location");
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (locationManager != null) {
                boolean isProviderEnabled = locationManager.isProviderEnabled("network");
                if (isProviderEnabled) {
                    // The last known network fix goes through onLocationChanged right away, so the
                    // map and address can fill in before the first fresh update.
                    Location lastKnownLocation = locationManager.getLastKnownLocation("network");
                    if (lastKnownLocation != null) {
                        onLocationChanged(lastKnownLocation);
                    }
                }
                // GPS and network are each requested only if enabled, with updates at most every
                // 3000 ms and a 0.01 m minimum distance.
                if (locationManager.isProviderEnabled("gps")) {
                    locationManager.requestLocationUpdates("gps", 3000L, 0.01f, this);
                }
                if (isProviderEnabled) {
                    locationManager.requestLocationUpdates("network", 3000L, 0.01f, this);
                }
            }
            // The flag ends true even without a LocationManager, and false when any call throws,
            // for example a SecurityException without the permission.
            this.locationListening = true;
        } catch (Throwable th) {
            this.locationListening = false;
        }
    }

    /**
     * Frees a capture. The preview's drawable is cleared before recycling, so the ImageView never
     * draws a recycled bitmap. The bitmap field is nulled, so a repeated call skips it, and the
     * file is deleted only when z is true; finishWithPhoto passes false to keep the returned file.
     * Errors are swallowed.
     */
    public final void releaseCapture(EmojiCompatState photo, boolean z) {
        CameraFramePreviewView cameraFramePreviewView = this.cameraPreview;
        if (cameraFramePreviewView != null) {
            ImageView imageView = cameraFramePreviewView.imageView;
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.destroyDrawingCache();
            }
        }
        try {
            Bitmap bitmap = (Bitmap) photo.bitmap;
            if (bitmap != null) {
                photo.bitmap = null;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            if (z) {
                File file = (File) photo.metadata;
                if (file != null) {
                    photo.metadata = null;
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    public final void showCapturedPhoto(EmojiCompatState photo) {
        // With face recognition on, frame analysis stops and the overlay's graphics are cleared
        // under its lock, so no stale face boxes stay over the still; postInvalidate requests the
        // redraw from any thread.
        if (this.faceDetector != null) {
            CameraController cameraManager = this.cameraManager;
            ImageAnalysis imageAnalysis = cameraManager.imageAnalysis;
            if (imageAnalysis != null) {
                imageAnalysis.clearAnalyzer();
            }
            FaceFrameAnalyzer mlKitAnalyzer = cameraManager.frameAnalyzer;
            if (mlKitAnalyzer != null) {
                mlKitAnalyzer.analyzing = false;
                GraphicOverlay overlay = (GraphicOverlay) mlKitAnalyzer.graphicOverlay;
                overlay.setAddEnabled(false);
                synchronized (overlay.lock) {
                    overlay.graphics.clear();
                }
                overlay.postInvalidate();
            }
        }
        // photoTaken is set before the null-preview check, so the state stays right even when
        // views were already released.
        this.photoTaken = true;
        CameraFramePreviewView preview = this.cameraPreview;
        if (preview == null) {
            return;
        }
        View camera = this.cameraView;
        if (camera != null) {
            camera.setVisibility(View.GONE);
        }
        // The preview source is chosen as bitmap, then uri, then file; a failing setPhoto is
        // swallowed and the preview is shown anyway.
        Bitmap bitmap = (Bitmap) photo.bitmap;
        if (bitmap != null) {
            try {
                preview.setPhoto(bitmap);
            } catch (Throwable th) {
            }
        } else {
            Uri uri = (Uri) photo.uri;
            if (uri != null) {
                try {
                    preview.setPhoto(uri);
                } catch (Throwable th) {
                }
            } else {
                File file = (File) photo.metadata;
                if (file != null) {
                    try {
                        preview.setPhoto(Uri.fromFile(file));
                    } catch (Throwable th) {
                    }
                }
            }
        }
        preview.setVisibility(View.VISIBLE);
        updateViewVisibility();
    }

    public final void showErrorToast(String str) {
        // Duration 0 is LENGTH_SHORT. getView returns null for plain text toasts on newer platform
        // versions; the tint is then skipped and the toast keeps its default colors.
        Toast makeText = Toast.makeText(this, str, 0);
        View view = makeText.getView();
        if (view != null) {
            view.getBackground().setColorFilter(ContextCompat.getColor(view.getContext(), R.color.colorErrorToastBk), PorterDuff.Mode.SRC_IN);
            View findViewById = view.findViewById(android.R.id.message);
            TextView messageText = findViewById instanceof TextView ? (TextView) findViewById : null;
            if (messageText != null) {
                messageText.setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorErrorToastText));
            }
        }
        makeText.show();
    }

    /**
     * Shows the message, switches live analysis back on so the next shot can be checked, and then
     * frees the capture together with its file.
     */
    public final void handleFaceError(EmojiCompatState photo) {
        showErrorToast(getString(R.string.wmkit_face_recognize_error));
        resumeAnalysis();
        releaseCapture(photo, true);
    }

    public final void detectFaces(EmojiCompatState photo) {
        // The capture is stored before anything else, so retake, next and destroy all see it even
        // when detection fails.
        this.capturedPhoto = photo;
        FaceRecognition detector = this.faceDetector;
        if (detector == null) {
            showCapturedPhoto(photo);
            return;
        }
        Bitmap bitmap = (Bitmap) photo.bitmap;
        // A capture without a bitmap cannot be checked and takes the error path.
        if (bitmap == null) {
            handleFaceError(photo);
        } else {
            // The difference is passed to ML Kit as rotation degrees, which it accepts as 0, 90,
            // 180 or 270; for example, values 90 and 0 give 90.
            int rotation = photo.state - photo.codePoint;
            DetectionCallback callback = new DetectionCallback(this, photo);
            InputImage input = InputImage.fromBitmap(bitmap, rotation);
            FaceDetector detectorClient = detector.client;
            // One callback receives success, failure and cancel; it gets null directly when there
            // is no client or when process throws.
            if (detectorClient == null) {
                callback.onResult(null);
            } else {
                try {
                    Task task = detectorClient.process(input);
                    task.addOnSuccessListener(callback).addOnFailureListener(callback).addOnCanceledListener(callback);
                } catch (Throwable th) {
                    callback.onResult(null);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 121 re-reads the crop factor tpcv (default 0.15) and the mode code tpcm into the
        // controller, as onCreate does, so changes saved meanwhile take effect. A stored code that
        // matches no NotificationMode value falls back to the default mode.
        if (requestCode == 121) {
            CameraController controller = this.cameraManager;
            controller.cropFactor = this.prefs.getFloat("tpcv", 0.15f);
            NotificationMode defaultMode = CamKitDefaults.notificationMode;
            int modeValue = this.prefs.getInt("tpcm", defaultMode.code);
            NotificationMode mode = null;
            for (NotificationMode candidate : NotificationMode.values()) {
                if (candidate.code == modeValue) {
                    mode = candidate;
                    break;
                }
            }
            controller.cameraMode = mode != null ? mode : defaultMode;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the same cancel path as the close button.
        confirmExit();
    }

    @Override
    public void onClick(View view) {
        // One handler for all buttons, dispatched on view id. The flag z is reused by the lens
        // switch and the capture branch.
        int id = view.getId();
        if (id == R.id.close) {
            confirmExit();
            return;
        }
        boolean z = false;
        if (id == R.id.next) {
            if (!this.nextInProgress) {
                this.nextInProgress = true;
                EmojiCompatState photo = this.capturedPhoto;
                if (photo == null) {
                    this.nextInProgress = false;
                    return;
                }
                File file = (File) photo.metadata;
                int rotation = photo.state - photo.codePoint;
                // The saved file is returned untouched only when it exists, needs no rotation and
                // face recognition is off. Otherwise RotatedBitmapSaver runs on the IO dispatcher
                // in the lifecycle scope, which is cancelled when the activity is destroyed.
                if (file != null && file.exists() && rotation == 0 && this.faceDetector == null) {
                    finishWithPhoto(file);
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RotatedBitmapSaver(this, photo, rotation));
                }
                this.nextInProgress = false;
            }
        } else if (id == R.id.prev) {
            // Retake: photoTaken is cleared before showCameraView so the capture controls come
            // back.
            this.photoTaken = false;
            showCameraView();
        } else if (id == R.id.btn_turn) {
            // Switching works only when the device reports a front camera. runOnUiThread runs the
            // task at once when called on the main thread, as click handlers are, so lensFacing
            // below is read after ActivityTask has run.
            if (this.hasFrontCamera) {
                runOnUiThread(new ActivityTask(this, 1));
                if (this.cameraManager.lensFacing != 1) {
                    z = true;
                }
                // The cf preference stores 1 when lensFacing is not 1 at this point and 0
                // otherwise; onCreate reads it back when the caller sends no useFrontCamera extra.
                SharedPreferences.Editor editor = this.prefs.edit();
                if (editor != null) {
                    SharedPreferences.Editor updated = editor.putInt("cf", z ? 1 : 0);
                    if (updated != null) {
                        updated.apply();
                    }
                }
                updateViewVisibility();
            }
        } else if (id == R.id.shot) {
            // A tap while reviewing acts as retake instead of a new capture.
            if (this.photoTaken) {
                this.photoTaken = false;
                showCameraView();
                return;
            }
            // With face recognition on, the shutter works only while the live analyzer reports a
            // face; otherwise it shows the error toast and captures nothing.
            if (this.faceDetector != null) {
                FaceFrameAnalyzer analyzer = this.cameraManager.frameAnalyzer;
                if (analyzer == null || !analyzer.faceFound) {
                    showErrorToast(getString(R.string.wmkit_face_recognize_error));
                    return;
                }
            }
            // The old output file and any previous capture are cleared first, so a stale file is
            // never returned.
            getOutputFile().delete();
            EmojiCompatState photo = this.capturedPhoto;
            if (photo != null) {
                releaseCapture(photo, true);
            }
            if (!this.capturing) {
                this.capturing = true;
                // A real capture runs unless emulatorEnabled, isEmulator and face recognition are
                // all true.
                if (!this.emulatorEnabled || !this.isEmulator || this.faceDetector == null) {
                    File outputFile = getOutputFile();
                    CameraController cameraManager = this.cameraManager;
                    PhotoSavedCallback callback = new PhotoSavedCallback(this, outputFile);
                    ImageCapture imageCaptureUseCase = cameraManager.imageCapture;
                    if (imageCaptureUseCase == null) {
                        this.capturing = false;
                        return;
                    }
                    try {
                        // Failures of prepareCapture are ignored and the capture still goes ahead.
                        cameraManager.prepareCapture();
                    } catch (Throwable th) {
                    }
                    ImageCapture.Metadata flash = new ImageCapture.Metadata();
                    // The picture is mirrored, as the preview is, only for the front lens (0).
                    if (cameraManager.lensFacing == 0) {
                        z = true;
                    }

                    flash.setReversedHorizontal(z);

                    ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(outputFile).setMetadata(flash).build();
                    // The IO dispatcher serves as the callback executor, so PhotoSavedCallback
                    // runs off the main thread.
                    imageCaptureUseCase.takePicture(outputOptions, ExecutorsKt.asExecutor(Dispatchers.getIO()), callback);
                    return;
                }
                // Emulator: take the next analyzed frame instead of a real capture
                CameraController cameraManager2 = this.cameraManager;
                FrameCaptureCallback holder = new FrameCaptureCallback(this);
                FaceFrameAnalyzer analyzer = cameraManager2.frameAnalyzer;
                if (analyzer != null) {
                    // The previous analyzing state is kept in wasAnalyzing before analyzing is
                    // forced on, so the installed FrameCaptureCallback gets a frame even if
                    // analysis was paused.
                    analyzer.wasAnalyzing = analyzer.analyzing;
                    analyzer.frameCallback = holder;
                    analyzer.analyzing = true;
                }
            }
        } else if (id == R.id.btn_flash) {
            // TorchState.OFF is 0 in CameraX, so z3 is true when the torch is off and the tap
            // turns it on. A missing camera or unknown state gives false, which turns the torch
            // off.
            CameraController cameraManager3 = this.cameraManager;
            Camera camera = cameraManager3.camera;
            boolean z3 = false;
            if (camera != null) {
                CameraInfo cameraInfo = camera.getCameraInfo();
                if (cameraInfo != null) {
                    LiveData liveDataSource = cameraInfo.getTorchState();
                    if (liveDataSource != null) {
                        Integer num = (Integer) liveDataSource.getValue();

                        if (num != null && num.intValue() == 0) {
                            z3 = true;
                        }
                    }
                }
            }

            Camera k = cameraManager3.camera;
            if (k != null) {
                CameraControl cameraControl = k.getCameraControl();
                if (cameraControl != null) {
                    cameraControl.enableTorch(z3);
                }
            }

            // The icon shows flash_on after enabling and flash_off otherwise; the tag keeps the
            // last resource id, so the image is only reloaded when it changes.
            int i = z3 ? R.drawable.outline_flash_on : R.drawable.outline_flash_off;
            ImageView imageView = this.flashButton;
            if (imageView != null) {
                if (!Intrinsics.areEqual(imageView.getTag(), i)) {
                    imageView.setTag(Integer.valueOf(i));
                    imageView.setImageResource(i);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The same system UI visibility flags as onResume are applied again after each
        // configuration change.
        getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mode 0 is MODE_PRIVATE; this file holds the cf, tpcv and tpcm values read later in this
        // class.
        this.prefs = getSharedPreferences("wmcamkit-userprefs-p", 0);
        setContentView(R.layout.take_picture_activity_layout);
        Window window = getWindow();
        window.setNavigationBarColor(-16777216);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        // The result both limits the starting lens and gates the lens switch button.
        this.hasFrontCamera = packageManager.hasSystemFeature("android.hardware.camera.front");

        this.mapView = (ImageView) findViewById(R.id.mapView);
        ((TextView) findViewById(R.id.title)).setText(R.string.photo_activity_header);
        this.mapViewRoot = findViewById(R.id.mapViewRoot);
        this.cameraView = (PreviewView) findViewById(R.id.camera_view);
        this.graphicOverlay = (GraphicOverlay) findViewById(R.id.graphic_overlay);
        View findViewById = findViewById(R.id.close);
        findViewById.setOnClickListener(this);

        View findViewById2 = findViewById(R.id.btn_turn);
        findViewById2.setOnClickListener(this);

        ImageView shotButton = (ImageView) findViewById(R.id.shot);
        shotButton.setImageDrawable(ContextCompat.getDrawable(shotButton.getContext(), R.drawable.outline_photo));
        shotButton.setOnClickListener(this);

        View findViewById3 = findViewById(R.id.bottombar);
        this.bottomBar = findViewById3;
        View findViewById4 = findViewById(R.id.confirm_panel);
        this.confirmPanel = findViewById4;
        View findViewById5 = findViewById4.findViewById(R.id.prev);
        TextView textView = (TextView) findViewById5.findViewById(R.id.prev_text);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_photo_camera_white_24dp, 0, 0, 0);
        findViewById5.setOnClickListener(this);

        View findViewById6 = findViewById4.findViewById(R.id.next);
        if (findViewById6 != null) {
            findViewById6.setOnClickListener(this);
        }
        this.cameraPreview = (CameraFramePreviewView) findViewById(R.id.camera_preview);
        this.flashButton = (ImageView) findViewById(R.id.btn_flash);
        this.mapPointer = (ImageView) findViewById(R.id.mapViewPointer);
        this.addressView = (TextView) findViewById(R.id.addressView);
        this.beaconAnimation = (LottieAnimationView) findViewById(R.id.mapBeaconAnimation);
        this.messageView = (TextView) findViewById(R.id.messageView);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("title");
        // The title extra appears in messageView only when it is not empty.
        if (!TextUtils.isEmpty(stringExtra)) {
            TextView textView2 = this.messageView;
            if (textView2 != null) {
                textView2.setText(stringExtra);
            }
            TextView textView3 = this.messageView;
            if (textView3 != null) {
                textView3.setVisibility(View.VISIBLE);
            }
        }
        this.locationMode = intent.getIntExtra("locmode", 0);
        // The detector runs in fast mode with classification on and landmarks off; if building it
        // throws, faceDetector stays null and the screen runs without face checks.
        if (intent.getBooleanExtra("wm_with_face_recognition", false)) {
            FaceRecognition recognition = new FaceRecognition();
            try {
                recognition.client = FaceDetection.getClient(new FaceDetectorOptions.Builder().setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE).setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL).build());
                this.faceDetector = recognition;
            } catch (Throwable th) {
            }
        }
        this.emulatorEnabled = intent.getBooleanExtra("wm_emulator_enable", false);
        Intent intent2 = getIntent();
        int i;
        // An explicit useFrontCamera extra wins over the stored cf value. A value of 1 becomes 0
        // when the device has no front camera; for example, no extra, stored cf 1 and no front
        // camera give lensFacing 0.
        if (intent2 != null && intent2.hasExtra("useFrontCamera")) {
            Intent intent3 = getIntent();
            i = intent3 != null && intent3.getBooleanExtra("useFrontCamera", false) ? 1 : 0;
        } else {
            i = this.prefs.getInt("cf", 0);
        }
        int lensFacing = i == 1 && !this.hasFrontCamera ? 0 : i;

        PreviewView previewView = this.cameraView;
        // The controller is created only when the preview view exists; otherwise cameraManager
        // stays null.
        if (previewView != null) {
            CameraController controller = new CameraController(this, previewView, this, lensFacing, this.graphicOverlay, this.faceDetector);
            this.cameraManager = controller;
            controller.listener = this;
            controller.cropFactor = this.prefs.getFloat("tpcv", 0.15f);
            NotificationMode defaultMode = CamKitDefaults.notificationMode;
            int modeValue = this.prefs.getInt("tpcm", defaultMode.code);
            NotificationMode mode = null;
            for (NotificationMode candidate : NotificationMode.values()) {
                if (candidate.code == modeValue) {
                    mode = candidate;
                    break;
                }
            }
            controller.cameraMode = mode != null ? mode : defaultMode;
        }
        this.cancelConfirmationText = intent.getStringExtra("cancelConfirmationText");
        this.cancelConfirmationBtnPositive = intent.getStringExtra("cancelConfirmationBtnPositive");
        this.cancelConfirmationBtnNegative = intent.getStringExtra("cancelConfirmationBtnNegative");
        Intent intent4 = getIntent();
        String stringExtra2 = intent4 == null ? null : intent4.getStringExtra("settingsActivityClassName");
        View findViewById7 = findViewById(R.id.btn_settings);
        // The settings button is shown and wired only when the caller names a settings class;
        // otherwise it is hidden and settingsButton stays null.
        if (stringExtra2 != null && stringExtra2.length() != 0) {
            if (findViewById7.getVisibility() != 0) {
                findViewById7.setVisibility(View.VISIBLE);
            }
            findViewById7.setOnClickListener(new ClickHandler(7, this, stringExtra2));
            this.settingsButton = findViewById7;
        } else if (findViewById7.getVisibility() != 8) {
            findViewById7.setVisibility(View.GONE);
        }
        ImageView imageView = this.flashButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        boolean requestLocation = false;
        // For any non-zero location mode, the fine location permission is checked and updates
        // start at once when it is granted.
        if (this.locationMode != 0) {
            String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            boolean locationGranted = false;
            for (String permission : locationPermissions) {
                locationGranted = checkSelfPermission(permission) == 0;
                if (!locationGranted) {
                    break;
                }
            }
            if (locationGranted) {
                startLocationUpdates();
            } else {
                // Location mode 2 requires the location permission up front
                requestLocation = this.locationMode == 2;
            }
        }
        String[] mandatoryPermissions;
        // The camera permission is always mandatory; location joins it only in mode 2 when it is
        // not yet granted.
        if (requestLocation) {
            mandatoryPermissions = new String[]{"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION"};
        } else {
            mandatoryPermissions = new String[]{"android.permission.CAMERA"};
        }

        boolean hasPermissions = true;
        for (String permission : mandatoryPermissions) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), permission) != 0) {
                hasPermissions = false;
                break;
            }
        }
        // With every mandatory permission granted, ActivityTask with 0 runs straight away;
        // otherwise request code 10 asks for them and onRequestPermissionsResult continues.
        if (hasPermissions) {
            runOnUiThread(new ActivityTask(this, 0));
        } else {
            ActivityCompat.requestPermissions(this, mandatoryPermissions, 10);
        }
    }

    @Override
    public final void onDestroy() {
        // Tears down in order: detach the controller listener and display listener, stop analysis,
        // shut down the executor, release the shutter sound, null the use cases, then close the
        // face client, stop location updates and free the capture. Failures in each step are
        // logged or swallowed so later steps still run.
        View view = this.cameraPreview;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        CameraController controller = this.cameraManager;
        controller.listener = null;
        DisplayManager displayManager = controller.displayManager;
        if (displayManager != null) {
            try {
                displayManager.unregisterDisplayListener(controller.displayListener);
            } catch (Throwable th) {
                Log.e("CameraManager", "CameraManager cameraExecutor unregisterDisplayListener error", th);
            }
        }
        controller.displayManager = null;
        try {
            ImageAnalysis imageAnalysis = controller.imageAnalysis;
            if (imageAnalysis != null) {
                imageAnalysis.clearAnalyzer();
            }
        } catch (Throwable th) {
        }
        controller.frameAnalyzer = null;
        try {
            ExecutorService cameraExecutor = controller.cameraExecutor;
            if (cameraExecutor != null) {
                cameraExecutor.shutdown();
            }
        } catch (Throwable th) {
            Log.e("CameraManager", "CameraManager cameraExecutor shutdown error", th);
        }
        try {
            MediaActionSound shutterSound = controller.shutterSound;
            if (shutterSound != null) {
                shutterSound.release();
            }
        } catch (Throwable th) {
            Log.e("CameraManager", "CameraManager cameraExecutor mediaActionSoundEx release error", th);
        }
        controller.shutterSound = null;
        controller.cameraExecutor = null;
        controller.imageCapture = null;
        controller.imageAnalysis = null;
        controller.cameraProvider = null;
        FaceRecognition recognition = this.faceDetector;
        if (recognition != null) {
            try {
                FaceDetector client = recognition.client;
                if (client != null) {
                    client.close();
                }
            } catch (Throwable th) {
            }
        }
        // Updates are removed even when none were registered.
        Object systemService = getSystemService("location");
        LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // finishWithPhoto nulls capturedPhoto, so a returned file is not deleted here.
        EmojiCompatState photo = this.capturedPhoto;
        if (photo != null) {
            releaseCapture(photo, true);
        }
        // View fields are nulled after super.onDestroy, so later calls such as
        // updateViewVisibility return early.
        super.onDestroy();
        this.mapView = null;
        this.mapViewRoot = null;
        this.bottomBar = null;
        this.confirmPanel = null;
        this.cameraPreview = null;
        this.flashButton = null;
        this.mapPointer = null;
        this.addressView = null;
        this.messageView = null;
        this.beaconAnimation = null;
        this.graphicOverlay = null;
        this.cameraView = null;
    }

    /**
     * Provider and status changes are ignored; fixes arrive only through onLocationChanged.
     */
    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Late fixes after finish or destroy are dropped, since the views may already be gone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (location != null) {
                this.lastLocation = location;
                if (this.locationMode == 2) {
                    // The static map is loaded only in mode 2; each fix also launches
                    // LocationLabelUpdater on the main dispatcher in the lifecycle scope.
                    StaticMapLoader.loadMap(location.getLatitude(), location.getLongitude(), this.mapView);
                }
            }
            if (location != null) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new LocationLabelUpdater(this, location));
            }
            LottieAnimationView lottieAnimationView = this.beaconAnimation;
            // The beacon animation is started once and not restarted while it plays; any error
            // here is logged and ignored.
            if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
                lottieAnimationView.playAnimation();
            }
        } catch (Throwable th) {
            Log.e("TakePhotoActivity", "onLocationChanged ", th);
        }
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // For request 10, the screen finishes with a toast if any requested permission is still
        // missing; in mode 2 that includes location.
        if (i == 10) {
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(getBaseContext(), str) != 0) {
                    Toast.makeText(this, getString(R.string.permissions_not_granted), 0).show();
                    finish();
                    return;
                }
            }
            // Once all are granted the camera starts, and location updates begin only if location
            // was among the requested permissions and the listener is not already registered.
            runOnUiThread(new ActivityTask(this, 0));
            if (!this.locationListening && ArraysKt.contains(permissions, "android.permission.ACCESS_FINE_LOCATION")) {
                startLocationUpdates();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The system UI visibility flags are applied again on every resume.
        getWindow().getDecorView().setSystemUiVisibility(7942);
    }

    /**
     * Returns RESULT_OK (-1) with the file path and, when a fix exists, its coordinates, accuracy,
     * provider and time.
     */
    public final void finishWithPhoto(File file) {
        Intent intent = new Intent();
        intent.putExtra("capturedImageAddress", file.getAbsolutePath());
        Location location = this.lastLocation;
        if (location != null) {
            intent.putExtra("capturedImageHasLocation", true);
            intent.putExtra("capturedImageLocationLat", location.getLatitude());
            intent.putExtra("capturedImageLocationLon", location.getLongitude());
            intent.putExtra("capturedImageLocationPrc", location.getAccuracy());
            intent.putExtra("capturedImageLocationProvider", location.getProvider());
            intent.putExtra("capturedImageLocationTs", location.getTime());
        }
        setResult(-1, intent);
        View view = this.cameraPreview;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        EmojiCompatState photo = this.capturedPhoto;
        if (photo != null) {
            // releaseCapture gets false so the returned file survives; nulling the file and
            // capturedPhoto stops onDestroy from deleting it later.
            releaseCapture(photo, false);
            photo.metadata = null;
        }

        this.capturedPhoto = null;
        finish();
    }
}
