package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaActionSound;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;
import com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.camerax.GraphicOverlay;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;

/**
 * The photo screen's camera (CameraX): preview, still capture and, with face recognition, frame
 * analysis, bound to the activity's lifecycle on the lens lensFacing (CameraX's values, 0 front,
 * 1 back). The app's lens choice (1 front) is mapped on construction.
 */
public final class CameraController implements Runnable {
    public final TakePhotoActivity activity;
    public final PreviewView previewView;
    public final LifecycleOwner hostActivity;
    public final GraphicOverlay graphicOverlay;
    public final FaceRecognition detectionListener;
    public int lensFacing;
    public TakePhotoActivity listener;
    public float cropFactor;
    public NotificationMode cameraMode = CamKitDefaults.notificationMode;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider;
    public Preview preview;
    public ImageCapture imageCapture;
    public ImageAnalysis imageAnalysis;
    public FaceFrameAnalyzer frameAnalyzer;
    public ExecutorService cameraExecutor;
    public Camera camera;
    public Integer pendingRotation;
    public int targetRotation;
    public DisplayManager displayManager;
    public final DisplayManager.DisplayListener displayListener;
    public MediaActionSound shutterSound;

    public CameraController(TakePhotoActivity activity, PreviewView previewView, LifecycleOwner owner, int lens, GraphicOverlay graphicOverlay, FaceRecognition recognition) {
        this.activity = activity;
        this.previewView = previewView;
        this.hostActivity = owner;
        this.lensFacing = lens == 1 ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        this.graphicOverlay = graphicOverlay;
        this.detectionListener = recognition;
        // A rotation of the display is applied at the next start of the camera.
        this.displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                Display display = previewView.getDisplay();
                if (display != null && display.getDisplayId() == displayId) {
                    pendingRotation = display.getRotation();
                }
            }
        };
        this.displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        this.displayManager.registerDisplayListener(displayListener, null);
    }

    /** Gets the camera provider and binds the use cases once it is there (ActivityTask 0). */
    public final void startCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(activity);
        cameraProviderFuture.addListener(this, ContextCompat.getMainExecutor(activity));
    }

    /**
     * Gives the capture feedback that cameraMode names: the shutter sound, a short vibration, or
     * nothing.
     */
    public final void prepareCapture() {
        if (cameraMode == NotificationMode.PlaySound) {
            if (shutterSound == null) {
                shutterSound = new MediaActionSound();
            }
            shutterSound.play(MediaActionSound.SHUTTER_CLICK);
        } else if (cameraMode == NotificationMode.Vibro) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(50L);
            }
        }
    }

    @Override
    public void run() {
        CameraController manager = this;
        // get() blocks until the provider future completes. Its exceptions are thrown
        // before the try below, so they are not caught here.
        try {
            manager.cameraProvider = manager.cameraProviderFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        PreviewView previewView = manager.previewView;
        Display display = previewView.getDisplay();
        DisplayMetrics displayMetrics;
        if (display != null) {
            displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
        } else {
            Log.e("CameraManager", "startCamera error: display is null");
            displayMetrics = null;
        }
        Integer aspectRatio;
        if (displayMetrics != null) {
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Ratio of the long side to the short side. For example, 2400x1080 gives 2.22,
            // nearer 16/9, so 1; 1024x768 gives 1.33, so 0. A tie picks 0.
            double ratio = (double) Math.max(widthPixels, heightPixels) / Math.min(widthPixels, heightPixels);
            // 0 when the screen is nearer 4:3, 1 when nearer 16:9
            aspectRatio = Math.abs(ratio - 1.3333333333333333d) <= Math.abs(ratio - 1.7777777777777777d) ? 0 : 1;
        } else {
            Log.e("CameraManager", "startCamera error: display is null");
            aspectRatio = null;
        }
        if (display != null) {
            display.getRotation();
        }
        // The pending rotation is used once and then cleared, so a later start does not
        // apply it again.
        Number pendingRotation = manager.pendingRotation;
        manager.pendingRotation = null;
        GraphicOverlay graphicOverlay = manager.graphicOverlay;
        if (pendingRotation != null) {
            int rotation = pendingRotation.intValue();
            manager.targetRotation = rotation;
            if (graphicOverlay != null) {
                graphicOverlay.setTargetRotation(rotation);
            }
        }
        manager.preview = new Preview.Builder().build();
        ImageCapture.Builder captureBuilder = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY);
        if (aspectRatio != null) {
            captureBuilder.setTargetAspectRatio(aspectRatio);
        }
        captureBuilder.setIoExecutor(ExecutorsKt.asExecutor(Dispatchers.getIO()));
        manager.imageCapture = captureBuilder.build();
        // Analysis is built only when both the overlay and the detection listener exist.
        if (graphicOverlay != null) {
            FaceRecognition detectionListener = manager.detectionListener;
            if (detectionListener != null) {
                ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
                if (pendingRotation != null) {
                    int analysisRotation = pendingRotation.intValue();
                    analysisBuilder.setTargetRotation(analysisRotation);
                }
                ImageAnalysis imageAnalysis = analysisBuilder.build();
                FaceFrameAnalyzer overlayAnalyzer = new FaceFrameAnalyzer(graphicOverlay, detectionListener);
                ExecutorService executorService = manager.cameraExecutor;
                // Created on first use and reused by later starts.
                if (executorService == null) {
                    executorService = Executors.newSingleThreadExecutor();
                    manager.cameraExecutor = executorService;
                }
                imageAnalysis.setAnalyzer(executorService, overlayAnalyzer);
                manager.frameAnalyzer = overlayAnalyzer;
                manager.imageAnalysis = imageAnalysis;
            }
        }
        // The camera is selected by manager.lensFacing.
        int lensFacing = manager.lensFacing;
        CameraSelector selection = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        ProcessCameraProvider provider = manager.cameraProvider;
        try {
            if (provider != null) {
                // Unbinds earlier use cases first, so a restart does not bind them twice.
                provider.unbindAll();
                ArrayList<UseCase> useCases = new ArrayList<>();
                ImageCapture captureCase = manager.imageCapture;
                if (captureCase != null) {
                    useCases.add(captureCase);
                }
                Preview previewCase = manager.preview;
                if (previewCase != null) {
                    useCases.add(previewCase);
                }
                ImageAnalysis analysisCase = manager.imageAnalysis;
                if (analysisCase != null) {
                    useCases.add(analysisCase);
                }
                LifecycleOwner hostActivity = manager.hostActivity;
                manager.camera = provider.bindToLifecycle(hostActivity, selection, useCases.toArray(new UseCase[0]));
                TakePhotoActivity flashTarget = manager.listener;
                // The flash button is enabled only when the bound camera reports flash,
                // and is toggled only on a change.
                if (flashTarget != null) {
                    CameraController activityManager = flashTarget.cameraManager;
                    boolean flashAvailable = false;
                    Camera camera = activityManager.camera;
                    if (camera != null) {
                        CameraInfo details = camera.getCameraInfo();
                        if (details != null && details.hasFlashUnit()) {
                            flashAvailable = true;
                        }
                    }
                    View flashButton = flashTarget.flashButton;
                    if (flashButton != null && flashButton.isEnabled() != flashAvailable) {
                        flashButton.setEnabled(flashAvailable);
                    }
                }
            }
            // The surface provider is attached after binding. This also happens when there
            // is no provider.
            Preview surfacePreview = manager.preview;
            if (surfacePreview != null) {
                surfacePreview.setSurfaceProvider(previewView.getSurfaceProvider());
            }
        } catch (Exception e) {
            // Binding failures are only logged. Use cases unbound above stay unbound.
            Log.e("CameraManager", "Use case binding failed", e);
        }
    }
}
