/*
 * Runs a front-camera liveness check as a sequence of gesture steps. onCreate turns the gesture
 * list from the launching intent into GestureStep entries and shared threshold fields, then binds
 * preview, capture and analysis use cases once camera permission is held. Analysis frames go to a
 * FrameAnalyzer on a single-thread executor. isFaceAcceptable checks face size, margins and head
 * angles for a detected Face. captureStepFrame runs the blur and brightness tests in analyzeFrame
 * and stores a FaceControlStepResult. stepIndex and currentState track progress: advanceStep moves
 * forward, resetSteps restarts, and light sensor readings outside the configured limits can set
 * TEMPORARY_STOP.
 */
package com.zalvolia.wmcamkit.activities.faceverification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Image;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.ResolutionInfo;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.google.mlkit.vision.face.FaceLandmark;

import com.zalvolia.my.data.model.FaceControlAction;
import com.zalvolia.my.data.model.FaceControlActionParam;
import com.zalvolia.my.data.model.FaceControlGesture;
import com.zalvolia.my.data.model.FaceControlStepResult;

import io.github.welvofen.shapeofview.shapes.CircleViewView;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityClickListener;
import unnamed.AlarmScheduler;
import unnamed.AnalyzerConfigs;
import unnamed.ImageLoaderHolder;
import unnamed.BlurScores;
import unnamed.BrightnessProfile;
import unnamed.CameraProviderCallback;
import unnamed.CoroutineIntrinsics;
import unnamed.CountdownTimerTask;
import unnamed.DelayedViewAction;
import unnamed.DialogClickListener;
import unnamed.DialogDismissListener;
import unnamed.FaceVerificationTask;
import unnamed.FrameAnalysis;
import unnamed.FrameAnalyzer;
import unnamed.FrameBitmaps;
import unnamed.GestureStep;
import unnamed.ProfileStats;
import unnamed.RoundOutlineProvider;
import unnamed.SensorValueRunnable;
import unnamed.ShowBitmapRunnable;
import unnamed.SimpleTask;
import unnamed.TextUtil;
import unnamed.ViewState;

/**
 * Активити для выполнения сценариев камеры
 */
public abstract class FaceVerificationActivity extends AppCompatActivity implements SensorEventListener {
    private static final String TAG = "FaceVerificationActivity";

    //storage in shared prefs
    static final String PREF_AUTOFOCUS_ENABLED = "afce";

    /**
     * Static, so it is shared by every instance of the activity; onCreate overwrites it only when
     * a Selfi gesture gives a positive InitDelay, otherwise the earlier value stays.
     */
    public static long initDelayMs;
    public static final int FRAMES_DOMINANT_COLOR = 0;

    public TextView nextButtonTitle;
    public ProgressBar countdownProgress;
    public boolean illuminationControl;
    public PreviewView cameraPreview;
    /**
     * Counts blurred frames in a row for the current run; captureStepFrame zeroes it for any frame
     * that gets past the blur test, and the 30th rejection sets stepReady.
     */
    public int blurRejectCount;
    /**
     * Index into steps of the gesture now shown; advanceStep moves it forward and wraps it to 0
     * after the last step.
     */
    public int stepIndex;
    public boolean showPreviewImage;
    public boolean hintDialogShown;
    public boolean showSensorView;
    /**
     * Replaced by a new non-daemon Timer each time setNextButtonReady(true) starts an auto-next
     * countdown; stopCountdown cancels it.
     */
    public Timer countdownTimer;
    public int countdownTotal;
    public RenderScript renderScript;
    /**
     * Resolution and rotation of the analysis stream, fetched lazily by isFaceAcceptable; it is
     * cleared on configuration change, pause, permission grant, step hint and reset so the next
     * frame reads it again.
     */
    public ResolutionInfo cachedFrameInfo;
    public FrameAnalyzer imageAnalyzer;
    public float lastLightValue;
    public float sensorMaxRange;
    /**
     * Light sensor readings seen so far; onSensorChanged acts only once this reaches 30.
     */
    public int sensorSampleCount;
    public ImageCapture captureUseCase;
    public ImageAnalysis analysisUseCase;
    /**
     * From the Selfi Blur parameter. At 0 or below, captureStepFrame never calls analyzeFrame. In
     * mode 1 a positive value is the limit for the red channel of the convolution maximum.
     */
    public float blurThreshold;
    public int stepTimeoutSec;
    /**
     * Set after 30 blur rejections in a row; while true, captureStepFrame skips analyzeFrame and
     * the stored result carries a flag that blur checking was bypassed. resetSteps sets it back to
     * false.
     */
    public boolean stepReady;
    public long stepStartTime;
    /**
     * Minimum average frame brightness from the Selfi Illumination parameter; 0 turns off the
     * brightness fallback in captureStepFrame.
     */
    public float illuminationThreshold;
    public float faceCenterX;
    public float faceCenterY;
    public ImageLoaderHolder renderScriptHelper;
    public boolean stepPaused;
    public Camera cameraControl;
    public boolean stepActive;
    public Integer screenWidthPx;
    public int frameCounter;
    public int autoNextSeconds;
    public View rootView;
    public SharedPreferences userPrefs;
    public TextView guideText;
    public TextView sensorView;
    public TextView errorText;
    public boolean autoFocusEnabled;
    public CircleViewView cameraPreviewFrame;
    public boolean sensorCalibrated;
    public TextView titleText;
    public boolean autoCaptureCommand;
    public ImageView previewImage;
    public SensorManager sensorManager;
    public ImageView stopFrameImage;
    public View buttonPanel;
    public int stepTimeoutSeconds;
    public int retryCount;
    public boolean faceDetectionEnabled;
    public ProgressBar taskProgress;
    /**
     * Last value applied by setNextButtonReady; null until the first call, so that call always
     * updates the views.
     */
    public Boolean lastReadyState;
    public View iconOk;
    /**
     * String resource of the error last shown; showError and the posted error tasks compare
     * against it to avoid showing the same message again.
     */
    public int lastErrorResId;
    /**
     * A single thread, so the analyzer handles frames one at a time in arrival order.
     */
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    public ViewState currentState = ViewState.IDLE;
    /**
     * Starts empty and is replaced in onCreate only when at least one gesture maps to a ViewState.
     */
    public GestureStep[] steps = new GestureStep[0];
    /**
     * IDLE placeholder that advanceStep falls back to when the next index has no step.
     */
    public final GestureStep idleStep;
    public final boolean canStart = true;
    /**
     * One entry per captured step; each holds a bitmap that releaseBitmaps recycles and clears.
     */
    public final ArrayList<FaceControlStepResult> stepResults = new ArrayList<>();
    /**
     * Head angle limits in degrees for the direct-view check in isFaceAcceptable, overwritten by
     * the Selfi step; the X, Y and Z Euler angles must each stay strictly inside plus or minus
     * their limit.
     */
    public float faceThresholdX = 20.0F;
    public float faceThresholdY = 12.0F;
    public float faceThresholdZ = 8.0F;
    /**
     * Mode-2 limits in analyzeFrame: blur1 for the highest of the five landmark column levels,
     * blur2 for their average, blur3 for the mean column level across the face box.
     */
    public float blur1Threshold = 0.13F;
    public float blur2Threshold = 0.11F;
    public float blur3Threshold = 0.12F;
    /**
     * Mode-3 sharpness limits in analyzeFrame; the rule there combines eye brightness, the two
     * gradient limits and the slope angle, and blurDecayRatio is the minimum mean peak steepness.
     */
    public double blurBrightnessThreshold = 20.0;
    public double blurGMaxThreshold = 0.175;
    public double blurGMaxExactThreshold = 0.25;
    public double blurSlopeThreshold = 24.0;
    public double blurDecayRatio = 0.56;
    /**
     * Mode-3 illumination limits: a face half averaging below 22, or halves differing by more than
     * 128, ends the test as an illumination failure.
     */
    public double visBlindThreshold = 22.0;
    public double visDropThreshold = 128.0;
    public float gammaDegrees = 110.0F;
    /**
     * Yaw limits in degrees for the TURN_LEFT, TURN_RIGHT and SHAKING steps and pitch limits for
     * TURN_DOWN; onCreate overwrites them per matching gesture, so a later gesture of the same
     * kind wins.
     */
    public float headYawLeftThreshold = 18.0F;
    public float headYawRightThreshold = -18.0F;
    public float headPitchDownThreshold = -9.0F;
    public float headPitchUpThreshold = 12.0F;
    public float smilingThreshold = 0.7F;
    public float eyeCloseThreshold = 0.15F;
    /**
     * Smallest face box width accepted by isFaceAcceptable, as a fraction of the shorter frame
     * side; 0.5 on a 480-pixel side means at least 240 pixels.
     */
    public float faceMinPercent = 0.5F;
    /**
     * Fractions of the frame the face box must stay inside. onCreate derives both from FaceIndent,
     * so start plus end is always 1 after that.
     */
    public float faceIndentStart = 0.1F;
    public float faceIndentEnd = 0.9F;
    /**
     * Starts at 1 and takes the Selfi step's BlurControlType; gestures after the Selfi one use it
     * as their default, earlier ones get 1.
     */
    public int blurControlTypeValue = 1;
    /**
     * 1 normal, 2 too dark, 3 too bright, as set by onSensorChanged; only a change of value
     * triggers a UI update.
     */
    public int lightState = 1;
    public boolean autoFocusPref = true;
    public final boolean showStopFrame = true;
    public final String[] requiredPermissions = new String[]{"android.permission.CAMERA"};
    public int noFaceFramesAllowed = 10;
    /**
     * Light sensor limits compared in onSensorChanged: a reading below the dark limit is state 2,
     * above the light limit state 3.
     */
    public int illuminationDarkLimit = 2;
    public int illuminationLightLimit = 10000;
    public boolean firstLaunch = true;

    /**
     * Builds the IDLE fallback step once so advanceStep can return it without allocating.
     */
    public FaceVerificationActivity() {
        GestureStep step = new GestureStep();
        step.state = ViewState.IDLE;
        idleStep = step;
    }

    /**
     * Only the first step whose state matches decides. Later steps with the same state are
     * ignored, and no match or a missing gesture gives false.
     */
    public final boolean hasUseInitValue(ViewState state) {
        for (GestureStep step : steps) {
            if (step.state == state) {
                FaceControlGesture g = step.gesture;
                return g != null && g.useInitValue;
            }
        }
        return false;
    }

    /**
     * The reset is posted to the button view's queue so it runs on the UI thread; without the view
     * nothing is queued.
     */
    public final void resetNextButton() {
        final View btn = nextButtonTitle;
        if (btn != null) btn.post(new FaceVerificationTask(this, 12));
    }

    /**
     * provider.get waits for the future to complete and rethrows its failure to the caller, so
     * this belongs after the provider future is done.
     */
    public final void startCamera(ListenableFuture<ProcessCameraProvider> provider) throws Exception {
        ProcessCameraProvider cameraProvider = provider.get();
        Preview previewUseCase = new Preview.Builder().build();

        PreviewView view = cameraPreview;
        if (view != null) {
            Preview.SurfaceProvider surfaceProvider = view.getSurfaceProvider();
            if (surfaceProvider != null) previewUseCase.setSurfaceProvider(surfaceProvider);
        }
        // Minimise-latency capture mode. The bitmaps stored as step results in this file come from
        // analysis frames, not from this use case.
        captureUseCase = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build();

        // Keep-only-latest drops frames that arrive while the analyzer is still busy, so analysis
        // never falls behind the camera.
        analysisUseCase = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();

        // The analyzer is built in onCreate before any provider request. If it were null, the
        // analysis use case would still be bound but would have no analyzer.
        final FrameAnalyzer analyzer = imageAnalyzer;
        if (analyzer != null)
            analysisUseCase.setAnalyzer(analysisExecutor, analyzer);

        try {
            // Unbinding first lets this method run again, as after a permission grant, without
            // stacking a second set of use cases on the same lifecycle.
            cameraProvider.unbindAll();

            // Always the front camera. On a device without one, binding throws and the catch below
            // logs it.
            CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
            UseCase[] useCases = {previewUseCase, captureUseCase, analysisUseCase};
            Camera cameraControl =
                    cameraProvider.bindToLifecycle(this, cameraSelector, useCases);

            // The Camera handle is kept only when the Selfi AutoFocus parameter was 1; otherwise
            // cameraControl keeps its previous value.
            if (this.autoFocusEnabled) {
                this.cameraControl = cameraControl;
            }
        } catch (Throwable e) {
            // Binding failures are logged and leave the screen without a live preview; the
            // activity keeps running.
            Log.e(TAG, "start camera error", e);
        }
    }

    /**
     * Sets how many seconds the step may run. States not listed, such as BLINKING, SHAKING,
     * TURN_DOWN or IDLE, keep the previous stepTimeoutSeconds, and a null state returns at once.
     */
    public final void applyStepTimeout(GestureStep step) {
        final ViewState state = step.state;
        if (state == null) {
            return;
        }
        switch (state) {
            case FACING: case SMILING: case TURN_LEFT: case TURN_RIGHT:
                stepTimeoutSeconds = 10;
                break;
            // A light-sensor pause also clears both step flags, so the step restarts from an
            // unpaused, inactive state.
            case TEMPORARY_STOP:
                stepTimeoutSeconds = 10;
                stepPaused = false;
                stepActive = false;
                break;
            case CLOSE_LEFT_EYE: case CLOSE_RIGHT_EYE: case CLOSE_BOTH_EYES:
                stepTimeoutSeconds = 4;
                break;
            case MOUTH:
                stepTimeoutSeconds = 1;
                break;
            case ERROR:
                stepTimeoutSeconds = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Handles the next button. A completed current step stops the countdown, restores the live
     * preview and the waiting border colour, then advances. An unfinished step instead shows its
     * hint in a dialog.
     */
    public final void onNextClicked() {
        // getOrNull returns null for an index outside steps, so with no steps a tap does nothing.
        GestureStep current = (GestureStep) ArraysKt.getOrNull(steps, stepIndex);
        if (current != null && current.completed) {
            stopCountdown(true);
            showCameraPreview();
            final CircleViewView frame = cameraPreviewFrame;
            if (frame != null)
                frame.setBorderColor(ContextCompat.getColor(frame.getContext(), com.zalvolia.geo.R.color.face_control_wait));

            advanceStep();
        } else if (current != null) {
            final String hint = current.gesture.hint;
            // hintDialogShown is set before the dialog is built, so repeated taps open one dialog.
            // Nothing in this method clears it.
            if (!hintDialogShown) { //чтобы по дурости пользователя не открыть миллион диалогов
                hintDialogShown = true;
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
                dlgBuilder.setOnDismissListener(new DialogDismissListener(this, 0));
                // The message is the next_test string followed by the step's hint on a new line.
                dlgBuilder.setMessage(getString(com.zalvolia.geo.R.string.next_test) + "\n" + hint);
                dlgBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(1)).create().show();
            }
        }
    }

    /**
     * Swaps the frozen captured frame back to the live camera view, the reverse of what
     * captureStepFrame does after a capture.
     */
    public final void showCameraPreview() {
        final ImageView stopFrame = stopFrameImage;
        if (stopFrame != null)
            AlarmScheduler.setVisibility(View.GONE, (View) stopFrame);
        final PreviewView ps = cameraPreview;
        if (ps != null) {
            AlarmScheduler.setVisibility(View.VISIBLE, (View) ps);
        }
    }

    /**
     * hideUI false keeps the countdown bar visible for the case where a new countdown replaces the
     * old one. Errors from cancel are ignored so hiding still happens.
     */
    public final void stopCountdown(boolean hideUI) {
        try {
            final Timer t = countdownTimer;
            if (t != null) {
                t.cancel();
            }
        } catch (Throwable ignore){ }
        if (hideUI) {
            final ProgressBar barCd = countdownProgress;
            if (barCd != null) {
                AlarmScheduler.setVisibility(View.GONE, barCd);
            }
        }
    }

    /**
     * Restarts the sequence from the first step. stepIndex is zeroed before the early return, so a
     * call while already IDLE still moves the index to 0 and does nothing else.
     */
    public final void resetSteps() {

        stepIndex = 0;
        final ViewState targetState = ViewState.IDLE;
        if (this.currentState == targetState) {
            return;
        }
        this.currentState = targetState;
        this.cachedFrameInfo = null;
        // runOnUiThread runs the task at once on the main thread and queues it from any other
        // thread.
        runOnUiThread(new FaceVerificationTask(this, 5));

        final GestureStep[] curSteps = steps;
        GestureStep first = null;
        if (curSteps.length == 0) first = null; else first = curSteps[0];
        if (first !=null) {
            applyStepTimeout(first);
            showStepHint(first);
        }

        // Bitmaps from the previous run are recycled before the step flags and counters are
        // cleared.
        releaseBitmaps();

        this.stepIndex = 0;
        this.stepStartTime = 0L;
        this.stepReady = false;
        this.blurRejectCount = 0;

        final GestureStep[] realSteps = steps;
        // Each step is marked not completed so captureStepFrame accepts frames for it again.
        for (GestureStep step : realSteps) {
            step.completed = false;
        }
        final FrameAnalyzer analyzer = imageAnalyzer;
        if (analyzer != null) {
            // Flags the analyzer through its resetRequested field; the field is not read anywhere
            // in this class.
            analyzer.resetRequested = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // Frees the step bitmaps before finishing, so they are not kept alive until onDestroy.
        releaseBitmaps();
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stream size and rotation can change with the configuration, so isFaceAcceptable reads
        // them again on the next frame.
        this.cachedFrameInfo = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        // Reads the configuration from the launching intent, builds the steps, checks the camera
        // permission and requests the camera provider, then shows the first hint and registers the
        // light sensor. The steps must exist before the start code near the end, which reads
        // steps[0].
        super.onCreate(savedInstanceState);
        setContentView(com.zalvolia.geo.R.layout.activity_liveness);

        Window window = getWindow();
        // Keeps the display on and turns it on, so the check is not cut off by the screen timeout.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        window.setNavigationBarColor(0xff000000);

        Intent extras = getIntent();

        rootView = (View) findViewById(com.zalvolia.geo.R.id.root);
        guideText = (TextView) findViewById(com.zalvolia.geo.R.id.guide);
        errorText = (TextView) findViewById(com.zalvolia.geo.R.id.error);

        sensorView = (TextView) findViewById(com.zalvolia.geo.R.id.sensor_view);
        // showSensorView is read before anything in onCreate assigns it, so only an earlier
        // assignment, such as from a subclass, makes the sensor view visible.
        if (showSensorView && sensorView != null) {
            sensorView.setVisibility(View.VISIBLE);
        }

        cameraPreviewFrame = (CircleViewView) findViewById(com.zalvolia.geo.R.id.camera_preview_frame);
        ImageView guideImage = (ImageView) findViewById(com.zalvolia.geo.R.id.guide_image);
        FrameLayout indicatorFrame = (FrameLayout) findViewById(com.zalvolia.geo.R.id.indicator_frame);

        titleText = (TextView) findViewById(com.zalvolia.geo.R.id.title);

        // The title falls back to Liveness Detection when the intent carries no FaceControlTitle.
        String faceControlTitle = extras.getStringExtra("FaceControlTitle");
        if (faceControlTitle == null) {
            faceControlTitle = "Liveness Detection";
        }
        if (titleText != null) {
            titleText.setText(faceControlTitle);
        }

        // Seconds before an automatic next. 0 or an absent extra turns off the countdown in
        // setNextButtonReady.
        autoNextSeconds = extras.getIntExtra("autonext", 0);
        // With showPreviewImage false, previewImage stays null, and every use of it checks for
        // null.
        if (showPreviewImage) {
            previewImage = (ImageView) findViewById(com.zalvolia.geo.R.id.preview_image);
        }

        SharedPreferences prefs = getSharedPreferences("wmcamkit-userprefs-p", MODE_PRIVATE);

        userPrefs = prefs;
        autoFocusPref = prefs.getBoolean(PREF_AUTOFOCUS_ENABLED, true);
        AlarmScheduler.setVisibility(8, (View)findViewById(com.zalvolia.geo.R.id.btn_settings));

        findViewById(com.zalvolia.geo.R.id.close).setOnClickListener(new ActivityClickListener(this, 0));
        buttonPanel = (View) findViewById(com.zalvolia.geo.R.id.buttonPanel);
        buttonPanel.setOnClickListener(new ActivityClickListener(this, 1));
        nextButtonTitle = (TextView) findViewById(com.zalvolia.geo.R.id.nextButtonTitle);
        taskProgress = (ProgressBar) findViewById(com.zalvolia.geo.R.id.task_progress);
        iconOk = (View) findViewById(com.zalvolia.geo.R.id.icon_ok);
        // Starts with the panel hidden and the progress spinner shown. This first call always
        // applies, because lastReadyState is still null.
        setNextButtonReady(false);

        countdownProgress = (ProgressBar) findViewById(com.zalvolia.geo.R.id.countdownProgress);

        FaceDetectorOptions cfg = AnalyzerConfigs.lazyConfig.getValue();
        // The analyzer exists before the camera provider is requested, so startCamera can attach
        // it.
        imageAnalyzer = new FrameAnalyzer(cfg, this);

        /// load steps

        final FaceControlGesturesPack gestPack = (FaceControlGesturesPack) Parcels.unwrap(extras.getParcelableExtra("FaceControlGestures"));
        // A missing FaceControlGestures extra makes gestPack null, and reading gestures then
        // throws NullPointerException.
        final List<FaceControlGesture> packSteps = gestPack.gestures;

        ArrayList<GestureStep> newSteps = new ArrayList<>(packSteps.size());
        // Each gesture gives at most one step. The EnableDirectView, useInitValue and
        // BlurControlType reads run for every gesture, including those whose action gives no step.
        for (FaceControlGesture dto : packSteps) {
            final FaceControlAction action = FaceControlAction.get((int) dto.id);
            final List<FaceControlActionParam> getParam = dto.actionParams;

            // EnableDirectView defaults to 1 for Selfi and 0 for other actions, so only the Selfi
            // step checks head angles unless a gesture turns the flag on.
            dto.enableDirectView = AlarmScheduler.getIntParam(FaceControlAction.Selfi == action ? 1 : 0, "EnableDirectView", getParam) == 1;
            dto.useInitValue = AlarmScheduler.getIntParam(1, "useInitValue", getParam) == 1;
            // The default is the current blurControlTypeValue, so a gesture after the Selfi one
            // inherits its BlurControlType while earlier ones get 1.
            final int blurControlTypeInt = AlarmScheduler.getIntParam(blurControlTypeValue, "BlurControlType", getParam);
            if (action == FaceControlAction.Selfi) {
                blurControlTypeValue = blurControlTypeInt;
            }
            dto.blurControlType = blurControlTypeInt;

            ViewState newViewState = null;

            if (action != null) {
                switch (action) {
                    // Most Selfi reads fall back to the field's starting default, not its current
                    // value, so a second Selfi gesture resets any parameter it omits. The
                    // illumination limits and FaceMinPercent fall back to their current values
                    // instead.
                    case Selfi: {
                        noFaceFramesAllowed = AlarmScheduler.getIntParam(10, "AllowNoFaceFrames", getParam);
                        faceThresholdX = AlarmScheduler.getFloatParam(getParam, "ThresholdX", 20.0f);
                        faceThresholdY = AlarmScheduler.getFloatParam(getParam, "ThresholdY", 12.0f);
                        faceThresholdZ = AlarmScheduler.getFloatParam(getParam, "ThresholdZ", 8.0f);
                        autoFocusEnabled = AlarmScheduler.getIntParam(0, "AutoFocus", getParam) == 1;
                        illuminationControl = AlarmScheduler.getIntParam(0, "SensorIlluminationControl", getParam) == 1;
                        illuminationDarkLimit = AlarmScheduler.getIntParam(illuminationDarkLimit, "SensorIlluminationDarkLimit", getParam);
                        illuminationLightLimit = AlarmScheduler.getIntParam(illuminationLightLimit, "SensorIlluminationLightLimit", getParam);
                        // InitDelay is in seconds and applied only when positive: 3 becomes 3000
                        // ms, and 0 keeps whatever initDelayMs already held.
                        int delay = AlarmScheduler.getIntParam(0, "InitDelay", getParam);
                        if (delay > 0) {
                            initDelayMs = delay * 1000L;
                        }

                        blur1Threshold = AlarmScheduler.getFloatParam(getParam, "Blur1Threshold", 0.13f);
                        blur2Threshold = AlarmScheduler.getFloatParam(getParam, "Blur2Threshold", 0.110f);
                        blur3Threshold = AlarmScheduler.getFloatParam(getParam, "Blur3Threshold", 0.120f);
                        blurBrightnessThreshold = AlarmScheduler.getDoubleParam(getParam, "BLUR_THRESHOLD_BRIGHTNESS", 20.0);
                        blurGMaxThreshold = AlarmScheduler.getDoubleParam(getParam, "BLUR_THRESHOLD_G_MAX", 0.175);
                        blurGMaxExactThreshold = AlarmScheduler.getDoubleParam(getParam, "BLUR_THRESHOLD_G_MAX_EXACT", 0.25);
                        blurSlopeThreshold = AlarmScheduler.getDoubleParam(getParam, "BLUR_THRESHOLD_SLOPE_ANGLE", 24.0);
                        blurDecayRatio = AlarmScheduler.getDoubleParam(getParam, "BLUR_THRESHOLD_GAUSSIAN", 0.56);
                        visBlindThreshold = AlarmScheduler.getDoubleParam(getParam, "VIS_THRESHOLD_BLIND", 22.0);
                        visDropThreshold = AlarmScheduler.getDoubleParam(getParam, "VIS_THRESHOLD_DROP", 128.0);
                        blurThreshold = AlarmScheduler.getFloatParam(getParam, "Blur", 0f);
                        illuminationThreshold = AlarmScheduler.getFloatParam(getParam, "Illumination", 0f);
                        faceMinPercent = AlarmScheduler.getFloatParam(getParam, "FaceMinPercent", faceMinPercent);
                        // FaceIndent applies only inside the open range 0 to 1. Large and
                        // extra-large screens take 0.3 off, floored at 0. Example: 0.1 gives
                        // margins 0 and 1 on a large screen and 0.1 and 0.9 on a normal one, while
                        // 1.2 keeps the previous margins.
                        float value = AlarmScheduler.getFloatParam(getParam, "FaceIndent", 0.1f);
                        if (value > 0f && value < 1f) {
                            final int sizeClass = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                            if (sizeClass == Configuration.SCREENLAYOUT_SIZE_XLARGE || sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                                value -= 0.3f;
                                if (value < 0f) value = 0f;
                            }
                            faceIndentStart = value;
                            faceIndentEnd = 1f - value;
                        }
                        newViewState = ViewState.FACING;
                    }
                    break;
                    case TurnYourHeadToTheLeft: {
                        headYawLeftThreshold = AlarmScheduler.getFloatParam(getParam, "HeadEulerAngleYLeft", 18.0f);
                        newViewState = ViewState.TURN_LEFT;
                    }
                    break;
                    case TurnYourHeadToTheRight: {
                        headYawRightThreshold = AlarmScheduler.getFloatParam(getParam, "HeadEulerAngleYRight", -18.0f);
                        newViewState = ViewState.TURN_RIGHT;
                    }
                    break;
                    case Blink:
                    {
                        AlarmScheduler.getFloatParam(getParam, "EyeOpenThreshold", 0.44f);
                        eyeCloseThreshold = AlarmScheduler.getFloatParam(getParam, "EyeCloseThreshold", 0.15f);
                        newViewState = ViewState.BLINKING;
                    }
                    break;
                    case OpenYourMouth: {
                        gammaDegrees = AlarmScheduler.getFloatParam(getParam, "GammaDeg", 110.0f);
                        newViewState = ViewState.MOUTH;
                    }
                    break;
                    // ShowMeNo reuses the left and right yaw fields, so its values replace any set
                    // by earlier turn gestures.
                    case ShowMeNo: {
                        headYawLeftThreshold = AlarmScheduler.getFloatParam(getParam, "HeadEulerAngleYLeft", +18f);
                        headYawRightThreshold = AlarmScheduler.getFloatParam(getParam, "HeadEulerAngleYRight", -18f);
                        newViewState = ViewState.SHAKING;
                    }
                    break;
                    // ShowMeYes becomes a TURN_DOWN step using both pitch limits.
                    case ShowMeYes: {
                        headPitchUpThreshold = AlarmScheduler.getFloatParam(getParam, "HeadEulerAngleXUp", +12f);
                        headPitchDownThreshold = AlarmScheduler.getFloatParam(getParam, "HeadEulerAngleXDown", -9f);
                        newViewState = ViewState.TURN_DOWN;
                    }
                    break;
                    case CloseLeftEye: {
                        AlarmScheduler.getFloatParam(getParam, "EyeOpenThreshold", 0.44f);
                        eyeCloseThreshold = AlarmScheduler.getFloatParam(getParam, "EyeCloseThreshold", 0.15f);
                        newViewState = ViewState.CLOSE_LEFT_EYE;
                    }
                    break;
                    case CloseRightEye: {
                        AlarmScheduler.getFloatParam(getParam, "EyeOpenThreshold", 0.44f);
                        eyeCloseThreshold = AlarmScheduler.getFloatParam(getParam, "EyeCloseThreshold", 0.15f);
                        newViewState = ViewState.CLOSE_RIGHT_EYE;
                    }
                    break;
                    case Smile: {
                        smilingThreshold = AlarmScheduler.getFloatParam(getParam, "SmilingProbability", 0.7f);
                        newViewState = ViewState.SMILING;
                    }
                    break;
                    default:
                        break;
                }
            }
            // A null action, or an action without a case above, adds no step.
            if (newViewState!=null) {
                GestureStep s = new GestureStep();
                s.gesture = dto;
                s.state = newViewState;
                newSteps.add(s);
            }
        }
        // With no usable gestures, steps stays the empty array from its initializer and the start
        // code below shows no hint.
        if (!newSteps.isEmpty()) {
            this.steps = newSteps.toArray(this.steps);
        }

        // Real metrics include the system bars, so screenWidthPx is the full physical width in the
        // current orientation.
        final WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        final Point realSize = new Point(dm.widthPixels, dm.heightPixels);
        screenWidthPx = realSize.x;

        final String[] requiredPermissions = this.requiredPermissions;
        boolean permissionsGranted = true;
        // A single missing permission requests the whole list with code 10, which
        // onRequestPermissionsResult matches, and skips starting the camera here.
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), permission) != 0) {
                ActivityCompat.requestPermissions(this, requiredPermissions, 10);
                permissionsGranted = false;
                break;
            }
        }

        if (permissionsGranted) {
            // The callback runs on the main thread once the provider future has completed.
            cachedFrameInfo = null;

            final ListenableFuture<ProcessCameraProvider> cpf = ProcessCameraProvider.getInstance(this);
            cpf.addListener(new CameraProviderCallback(25, this, cpf), ContextCompat.getMainExecutor(this));
        }

        // The listener is posted to the main thread this method occupies and cannot run before
        // onCreate returns, so cameraPreview is set by the time the camera starts.
        cameraPreview = (PreviewView) findViewById(com.zalvolia.geo.R.id.camera_preview);
        final int flr = getResources().getDimensionPixelOffset(com.zalvolia.geo.R.dimen.face_control_frame_width);
        // One outline provider clips both the live preview and the stop frame, so the captured
        // frame appears in the same shape as the preview.
        final RoundOutlineProvider outlineProvider = new RoundOutlineProvider(flr);

        cameraPreview.setOutlineProvider(outlineProvider);
        cameraPreview.setClipToOutline(true);

        final ImageView stopFrame = (ImageView) findViewById(com.zalvolia.geo.R.id.stop_cadr);
        // stopFrameImage is the view that captureStepFrame fills with the captured frame.
        if (showStopFrame) {
            stopFrameImage = stopFrame;
            stopFrame.setOutlineProvider(outlineProvider);
            stopFrame.setClipToOutline(true);
        } else {
            stopFrame.setVisibility(View.GONE);
        }


        //start

        final GestureStep[] curSteps = steps;
        // Starts the first step's timeout and hint. currentState is not touched here and keeps its
        // IDLE initial value.
        GestureStep first = null;
        if (curSteps.length == 0) first = null; else first = curSteps[0];
        if (first !=null) {
            applyStepTimeout(first);
            showStepHint(first);
        }
        //установка сенсора

        try {
            // With no light sensor, sensorMaxRange stays 0, which turns off the light states in
            // onSensorChanged. Any exception here is swallowed.
            final Object systemService = getSystemService(Context.SENSOR_SERVICE);
            final SensorManager sm = (SensorManager) (systemService instanceof SensorManager ? systemService : null);
            if (sm != null) {
                final Sensor defaultSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
                this.sensorManager = sm;
                sm.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
                this.sensorMaxRange = defaultSensor != null ? defaultSensor.getMaximumRange() : 0f;
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Switches between waiting (spinner shown, panel hidden) and ready (panel, OK icon, next label
     * and arrow). A call with the same value as last time returns early, so a countdown starts
     * only on a change to ready.
     */
    public final void setNextButtonReady(boolean ready) {
        if (Boolean.valueOf(ready).equals(lastReadyState))
            return;

        lastReadyState = ready;

        TextView btn = nextButtonTitle;
        if (btn == null) return;

        if (ready) {
            final View bp = buttonPanel;
            if (bp != null)
                AlarmScheduler.setVisibility(View.VISIBLE, (View) bp);
            final ProgressBar tp = taskProgress;
            if (tp != null)
                AlarmScheduler.setVisibility(View.GONE, (View) tp);
            final View io = iconOk;
            if (io != null)
                AlarmScheduler.setVisibility(View.VISIBLE, (View) io);
            btn.setText(com.zalvolia.geo.R.string.next);
            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, com.zalvolia.geo.R.drawable.ic_arrow_forward_white_24px, 0);

            // With auto-next the bar counts in milliseconds: 5 seconds gives max and progress
            // 5000. A CountdownTimerTask is then scheduled every 25 ms with no initial delay.
            final int atnf = autoNextSeconds;
            if (atnf > 0) {
                final ProgressBar progressBar = countdownProgress;
                if (progressBar != null) {
                    final int max = atnf * 1000;
                    this.countdownTotal = max;
                    progressBar.setMax(max);
                    progressBar.setProgress(max);
                    AlarmScheduler.setVisibility(View.VISIBLE, (View) progressBar);

                    // Cancels any earlier timer before the new one is stored, so at most one
                    // countdown is referenced at a time.
                    stopCountdown(false);
                    final Timer countdownTimer2 = new Timer(false);
                    this.countdownTimer = countdownTimer2;
                    countdownTimer2.schedule(new CountdownTimerTask(this), 0L, 25);
                }
            }
        } else {
            // The countdown is torn down only when auto-next is on, since no timer starts
            // otherwise.
            if (autoNextSeconds > 0) {
                stopCountdown(true);
            }
            final View bp = buttonPanel;
            // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
            if (bp != null)
                AlarmScheduler.setVisibility(View.INVISIBLE, (View) bp);
            final ProgressBar tp = taskProgress;
            if (tp != null)
                AlarmScheduler.setVisibility(View.VISIBLE, (View) tp);
            final View io = iconOk;
            if (io != null)
                AlarmScheduler.setVisibility(View.GONE, (View) io);
        }
    }

    /**
     * Skips a repeat of the last shown id, so frequent calls with the same error do not reset the
     * text.
     */
    public final void showError(int errResId) {
        if (this.lastErrorResId == errResId)
            return;
        this.lastErrorResId = errResId;

        TextView v = this.errorText;
        if (v == null) return;
        if (v.getVisibility() != View.VISIBLE)
            v.setVisibility(View.VISIBLE);
        v.setText(errResId);
    }

    /**
     * Prepares the UI for a step: clears the cached frame info, hides the next button and the
     * error, restores the waiting border colour and shows the gesture hint. Without the guide text
     * view, only the first two happen.
     */
    public final void showStepHint(final GestureStep step) {
        final ViewState targetState = step.state;
        switch (targetState) {
            case FACING:
                break;
        }

        cachedFrameInfo = null;
        setNextButtonReady(false);

        //hint

        final TextView target = guideText;
        if (target == null) return;
        final TextView error = this.errorText;
        if (error != null) {
            AlarmScheduler.setVisibility(View.GONE, (View) error);
        }
        final CircleViewView cpf = cameraPreviewFrame;
        if (cpf != null) {
            cpf.setBorderColor(ContextCompat.getColor(cpf.getContext(), com.zalvolia.geo.R.color.face_control_wait));
        }
        target.setText(step.gesture.hint);
    }


    //=================
    // Анализ кадра
    //=================

    public final SimpleTask analyzeFrame(Bitmap bitmap, int dominantColor, FrameAnalysis analysis) {

        // Mode 1 runs the whole frame through RenderScript. Modes 2 and 3 measure the first
        // detected face and return null when there is none. Any other mode returns null.
        // captureStepFrame passes the step's blur control type as the mode.
        if (dominantColor == 1) {
            // The RenderScript context and helper are created on first use and reused; onDestroy
            // destroys the context.
            ImageLoaderHolder rs = this.renderScriptHelper;
            if (rs == null) {
                RenderScript renderscript = renderScript = RenderScript.create(this);
                renderScriptHelper = rs = new ImageLoaderHolder(renderscript);
            }
            // Truncated to int, so 40.7 becomes 40, for the comparison with a red channel value.
            int blurThreshold = (int) this.blurThreshold;

            // Three stages each need their own bitmap of the source size and config: a radius-1
            // blur into bitmap2, greyscale into bw, then the helper's 3x3 coefficients into
            // elseBitmap.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

            RenderScript mRS = rs.renderScript;
            ScriptIntrinsicBlur b = ScriptIntrinsicBlur.create(mRS, Element.RGBA_8888(mRS));

            final Allocation.MipmapControl mipNone = Allocation.MipmapControl.MIPMAP_NONE;
            final Allocation inA = Allocation.createFromBitmap(mRS, bitmap, mipNone, Allocation.USAGE_SHARED);
            final Allocation outA = Allocation.createFromBitmap(mRS, bitmap2, mipNone, Allocation.USAGE_SHARED);

            //blur
            b.setRadius(1);
            b.setInput(inA);
            b.forEach(outA);
            outA.copyTo(bitmap2);

            final Bitmap bw = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Allocation inAlloc = Allocation.createFromBitmap(mRS, bitmap2, mipNone, Allocation.USAGE_SHARED);
            Allocation outAlloc = Allocation.createFromBitmap(mRS, bw, mipNone, Allocation.USAGE_SHARED);

            ScriptIntrinsicColorMatrix bwFilter = ScriptIntrinsicColorMatrix.create(mRS);
            bwFilter.setGreyscale();
            bwFilter.forEach(inAlloc, outAlloc);
            outAlloc.copyTo(bw);

            Bitmap elseBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Allocation inAlloc2 = Allocation.createFromBitmap(mRS, bw, mipNone, Allocation.USAGE_SHARED);
            Allocation outAlloc2 = Allocation.createFromBitmap(mRS, elseBitmap, mipNone, Allocation.USAGE_SHARED);

            ScriptIntrinsicConvolve3x3 blurCalc = ScriptIntrinsicConvolve3x3.create(mRS, Element.U8_4(mRS));
            blurCalc.setInput(inAlloc2);
            blurCalc.setCoefficients(rs.coefficients);
            blurCalc.forEach(outAlloc2);
            outAlloc2.copyTo(elseBitmap);

            elseBitmap.setHasAlpha(false);
            int[] pixels = new int[elseBitmap.getHeight() * elseBitmap.getWidth()];
            elseBitmap.getPixels(pixels, 0, elseBitmap.getWidth(), 0, 0, elseBitmap.getWidth(), elseBitmap.getHeight());
            int blurColor;
            // Keeps the largest packed pixel of the convolved image, starting from opaque black.
            // With every pixel opaque, comparing whole ints orders them by red, then green, then
            // blue.
            int max = Color.parseColor("#FF000000");
            for (int i = 0, n = pixels.length; i < n; i++) {
                blurColor = pixels[i];
                if (blurColor > max) {
                    max = blurColor;
                }
            }

            bw.setHasAlpha(false);
            int[] greyPixels = new int[bw.getHeight() * bw.getWidth()];
            bw.getPixels(greyPixels, 0, bw.getWidth(), 0, 0, bw.getWidth(), bw.getHeight());
            int brightness;
            float brightnessAvg = 0;
            // Running mean of the grey level: for values 10 and 20 the average is 10 after the
            // first step and 10 + (20 - 10) / 2 = 15 after the second, with no large sum to
            // overflow.
            for (int i = 0, mean = 1, size = greyPixels.length; i < size; i++) {
                brightness = Color.red(greyPixels[i]);
                brightnessAvg += (brightness - brightnessAvg) / mean;
                mean++;
            }
            // With a positive threshold the red channel of the maximum is compared to it, so red
            // 52 against 40 marks the frame too blurry. Otherwise the whole pixel is compared with
            // the fixed colour #CECECE.
            blurColor = Color.red(max);
            boolean isImageTooBlurry = blurThreshold > 0 ? blurColor > blurThreshold : max > Color.parseColor("#CECECE");

            // Each RenderScript object and intermediate bitmap is released here. The input bitmap
            // is left alone, because captureStepFrame keeps it for the step result.
            blurCalc.destroy();
            outAlloc2.destroy();
            inAlloc2.destroy();

            if (!elseBitmap.isRecycled()){
                elseBitmap.recycle();
            }

            outAlloc.destroy();
            inAlloc.destroy();
            bwFilter.destroy();

            if (!bw.isRecycled()){
                bw.recycle();
            }

            outA.destroy();
            inA.destroy();
            b.destroy();

            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
            }

            // Returns the maximum pixel, the verdict, the red value and the mean grey level.
            // captureStepFrame uses that level as the brightness for its illumination check.
            return new SimpleTask(Integer.valueOf(max), isImageTooBlurry, null, blurColor, Float.valueOf(brightnessAvg), null);
        }

        final List faces = analysis.faces;

        if (dominantColor == 2) {
            // Only the first face is measured. Its box is clamped to the bitmap, so a top of -15
            // becomes 0 and a right of 700 on a 640-wide frame becomes 639. right is raised to
            // left if clamping made them cross.
            if (faces != null) {
                final Face faceForColor = (Face) CollectionsKt.firstOrNull(faces);
                if (faceForColor != null) {
                    final float brightnessT = blur1Threshold;
                    final float contrastT = blur2Threshold;
                    final float colorLevelT = blur3Threshold;

                    final int displayHeight = bitmap.getHeight();
                    final int displayWidth = bitmap.getWidth();
                    final Rect rect = faceForColor.getBoundingBox();

                    final int displayHeight1 = displayHeight - 1;
                    final int displayWidth1 = displayWidth - 1;

                    int top = rect.top;
                    if (top < 0) {
                        top = 0;
                    }
                    if (top > displayHeight1) {
                        top = displayHeight1;
                    }

                    int bottom = rect.bottom;
                    if (bottom < 0) {
                        bottom = 0;
                    }
                    if (bottom > displayHeight1) {
                        bottom = displayHeight1;
                    }

                    int left = rect.left;
                    if (left < 0) {
                        left = 0;
                    }
                    if (left > displayWidth1) {
                        left = displayWidth1;
                    }

                    int right = rect.right;
                    if (right < 0) {
                        right = 0;
                    }
                    if (right > displayWidth1) {
                        right = displayWidth1;
                    }
                    if (right < left) {
                        right = left;
                    }
                    // The full frame is read once. The array is reused for every column sample and
                    // returned, so captureStepFrame can reuse it instead of reading the bitmap
                    // again.
                    final int[] pixels2 = new int[displayWidth * displayHeight];
                    bitmap.getPixels(pixels2, 0, displayWidth, 0, 0, displayWidth, displayHeight);

                    // Five column levels at landmark types 4, 10, 6, 5 and 11, each taken over the
                    // clamped box rows by CoroutineIntrinsics.columnLevel.
                    final float eyeLeftPx = CoroutineIntrinsics.columnLevel(pixels2, CoroutineIntrinsics.landmarkColumn(faceForColor, 4, displayWidth), top, bottom, displayWidth, displayHeight);
                    final float eyeRightPx = CoroutineIntrinsics.columnLevel(pixels2, CoroutineIntrinsics.landmarkColumn(faceForColor, 10, displayWidth), top, bottom, displayWidth, displayHeight);
                    final float noseCenterPx = CoroutineIntrinsics.columnLevel(pixels2, CoroutineIntrinsics.landmarkColumn(faceForColor, 6, displayWidth), top, bottom, displayWidth, displayHeight);
                    final float earLeftPx = CoroutineIntrinsics.columnLevel(pixels2, CoroutineIntrinsics.landmarkColumn(faceForColor, 5, displayWidth), top, bottom, displayWidth, displayHeight);
                    final float earRightPx = CoroutineIntrinsics.columnLevel(pixels2, CoroutineIntrinsics.landmarkColumn(faceForColor, 11, displayWidth), top, bottom, displayWidth, displayHeight);
                    final float[] colorLevel = {eyeLeftPx, eyeRightPx, noseCenterPx, earLeftPx, earRightPx};
                    // eyeLevel ends as the highest of the five levels and colorLevelAverage as
                    // their mean; levels 0.2, 0.1, 0.3, 0.1 and 0.3 give 0.3 and 0.2.
                    float eyeLevel = colorLevel[0];
                    float colorLevelSum = 0;
                    for (int li = 0; li < 5; li++) {
                        float level = colorLevel[li];
                        colorLevelSum += level;
                        if (level > eyeLevel) {
                            eyeLevel = level;
                        }
                    }
                    final float colorLevelAverage = colorLevelSum / 5;

                    // Averages the column levels over the clamped box width, from left up to but
                    // not including right. A zero width gives 0.
                    long brightnessScoreSum = 0L;
                    for (int x = left; x < right; x++) {
                        brightnessScoreSum = (long) (brightnessScoreSum + CoroutineIntrinsics.columnLevel(pixels2, x, top, bottom, displayWidth, displayHeight));
                    }
                    final int widthScoreRange = right - left;
                    final float brightnessScore = widthScoreRange != 0 ? brightnessScoreSum / widthScoreRange : 0.0F;

                    // All three measures must exceed their limits. The average level is returned
                    // as an int, together with the pixel array.
                    final boolean ok = eyeLevel > brightnessT && colorLevelAverage > contrastT && brightnessScore > colorLevelT;
                    return new SimpleTask(null, ok, null, (int) colorLevelAverage, null, pixels2);
                }
            }
            return null;
        }

        if (dominantColor == 3) {
            // Mode 3 clamps the first face's box as mode 2 does, then compares the brightness of
            // the box's left and right halves before measuring the eyes.
            if (faces != null) {
                final Face face = (Face) CollectionsKt.firstOrNull(faces);
                if (face != null) {
                    final double brightnessLimit = blurBrightnessThreshold;
                    final double gMaxLimit = blurGMaxThreshold;
                    final double gMaxExactLimit = blurGMaxExactThreshold;
                    final double slopeLimit = blurSlopeThreshold;
                    final double blindLimit = visBlindThreshold;
                    final double dropLimit = visDropThreshold;
                    final int screenHeight = bitmap.getHeight();
                    final int screenWidth = bitmap.getWidth();
                    final Rect faceBox = face.getBoundingBox();

                    final int maxY = screenHeight - 1;
                    int desTop = faceBox.top;
                    if (desTop < 0) {
                        desTop = 0;
                    }
                    if (desTop > maxY) {
                        desTop = maxY;
                    }
                    int desBottom = faceBox.bottom;
                    if (desBottom < 0) {
                        desBottom = 0;
                    }
                    if (desBottom > maxY) {
                        desBottom = maxY;
                    }
                    final int maxX = screenWidth - 1;
                    int desLeft = faceBox.left;
                    if (desLeft < 0) {
                        desLeft = 0;
                    }
                    if (desLeft > maxX) {
                        desLeft = maxX;
                    }
                    int desRight = faceBox.right;
                    if (desRight < 0) {
                        desRight = 0;
                    }
                    if (desRight > maxX) {
                        desRight = maxX;
                    }
                    // rh and rw are the clamped height and width; rw is 0 when the clamped box
                    // collapsed to a line.
                    final int rh = desBottom - desTop;
                    final int rw = (desRight < desLeft ? desLeft : desRight) - desLeft;

                    // the face box is sampled as two halves
                    final int rw2 = rw / 2;
                    // Each sampled half is b1 by b2 pixels. A box 200 wide and 240 high gives b1
                    // 100, b2 240 and 24000 pixels. A half width of 1 is raised to 2 and a height
                    // of 0 to 1.
                    final int b1 = rw2 == 1 ? 2 : rw2;
                    final int b2 = rh == 0 ? 1 : rh;
                    final int count = b1 * b2;

                    final int[] ptPixels = new int[count];
                    // The same buffer is filled first from the left half at desLeft, then from the
                    // right half at desLeft + rw2, and each fill is averaged by
                    // AlarmScheduler.averageBrightness.
                    bitmap.getPixels(ptPixels, 0, b1, desLeft, desTop, b1, b2);
                    final float gap = AlarmScheduler.averageBrightness(rh, rw, count, ptPixels);
                    bitmap.getPixels(ptPixels, 0, b1, desLeft + rw2, desTop, b1, b2);
                    final float gap2 = AlarmScheduler.averageBrightness(rh, rw, count, ptPixels);

                    final float ptGap = Math.abs(gap - gap2);
                    SimpleTask resscores;
                    // Either half darker than blindLimit, or a gap between them above dropLimit,
                    // ends the test with the illumination flag TRUE and the blur flag false;
                    // captureStepFrame then shows the illumination error.
                    if (!(gap < blindLimit) && !(gap2 < blindLimit) && !(ptGap > dropLimit)) {
                        FaceLandmark leftEye = face.getLandmark(4);
                        FaceLandmark rightEye = face.getLandmark(10);
                        BlurScores scores;
                        // With neither eye landmark there is no profile, and the result carries
                        // true in the blur position. When one eye is missing, the other is used
                        // for both profiles.
                        if (leftEye == null && rightEye == null) {
                            scores = new BlurScores();
                            scores.eyesMissing = true;
                        } else {
                            if (leftEye == null) {
                                leftEye = rightEye;
                            }
                            final FaceLandmark secondEye = rightEye == null ? leftEye : rightEye;
                            final BrightnessProfile leftProfile = AlarmScheduler.buildEyeProfile(bitmap, leftEye, ptPixels, screenWidth, desTop, desBottom);
                            final double leftGradient = AlarmScheduler.maxGradient(leftProfile);
                            final ProfileStats leftStats = AlarmScheduler.profileStats(leftProfile, desTop, desBottom);
                            final BrightnessProfile rightProfile = AlarmScheduler.buildEyeProfile(bitmap, secondEye, ptPixels, screenWidth, desTop, desBottom);
                            final double rightGradient = AlarmScheduler.maxGradient(rightProfile);
                            final ProfileStats rightStats = AlarmScheduler.profileStats(rightProfile, desTop, desBottom);
                            // The two eyes are combined: brightness is averaged, while slope angle
                            // and gradient take the larger value. Brightness 14 and 18 gives 16.
                            final double avgBrightness = (leftStats.brightness + rightStats.brightness) / 2.0;
                            final double maxSlope = Math.max(leftStats.slopeAngle, rightStats.slopeAngle);
                            final double maxGrad = Math.max(leftGradient, rightGradient);
                            scores = new BlurScores();
                            scores.gradient = maxGrad;
                            scores.brightness = avgBrightness;
                            scores.slopeAngle = maxSlope;
                        }
                        if (scores.eyesMissing) {
                            resscores = new SimpleTask(null, true, Boolean.FALSE, 0, null, null);
                        } else {
                            final double gradient = scores.gradient;
                            final double brightness = scores.brightness;
                            // Sharpness rule. A gradient above gMaxExactLimit (0.25) is always sharp.
                            // Above gMaxLimit (0.175) it is sharp only if brightness reaches 20
                            // - 100·g/11; for g = 0.22 the floor is 20 - 2 = 18. A frame that
                            // passes neither can still be marked sharp by a slope above slopeLimit
                            // (24).
                            boolean sharp = gradient > gMaxExactLimit
                                    || (gradient > gMaxLimit && brightness >= brightnessLimit - 100.0 * gradient / 11.0);
                            final double slope = scores.slopeAngle;
                            if (!sharp) {
                                sharp = slope > slopeLimit;
                            }
                            // A sharp verdict below the exact gradient limit is decided again
                            // from the eye brightness profile. The mean peak steepness must exceed
                            // blurDecayRatio (0.56).
                            if (sharp && gradient < gMaxExactLimit) {
                                // average steepness of the local peaks in the eye brightness profile
                                final BrightnessProfile profile = AlarmScheduler.buildEyeProfile(bitmap, face.getLandmark(4), ptPixels, screenWidth, desTop, desBottom);
                                // Scans indices 1 to rh - 2 of the left-eye profile. A value above
                                // both neighbours is a peak. Each side walks outward to the first
                                // valley, where the next value rises again, and reaching the edge
                                // counts as rise 0 and span 1. Values 1, 5, 2, 6 give a peak 5 at
                                // index 1, with left rise 0 and span 1, right rise 3 and span 1,
                                // adding 3 / 2 = 1.5.
                                int idx = 1;
                                long peakWeight = 0L;
                                float peakSum = 0.0F;
                                while (true) {
                                    final int last = rh - 1;
                                    if (idx >= last) {
                                        break;
                                    }
                                    final int[] hist = profile.values;
                                    final int histIdx = hist[idx];
                                    int leftIdx = idx - 1;
                                    if (histIdx > hist[leftIdx]) {
                                        int rightIdx = idx + 1;
                                        if (histIdx > hist[rightIdx]) {
                                            int leftRise;
                                            int leftSpan;
                                            while (true) {
                                                if (leftIdx <= 1) {
                                                    leftRise = 0;
                                                    leftSpan = 1;
                                                    break;
                                                }
                                                final int leftValue = hist[leftIdx];
                                                if (hist[leftIdx - 1] > leftValue) {
                                                    leftRise = hist[idx] - leftValue;
                                                    leftSpan = idx - leftIdx;
                                                    break;
                                                }
                                                leftIdx--;
                                            }
                                            int rightRise;
                                            int rightSpan;
                                            while (true) {
                                                if (rightIdx >= last) {
                                                    rightRise = 0;
                                                    rightSpan = 1;
                                                    break;
                                                }
                                                final int nextIdx = rightIdx + 1;
                                                final int nextValue = hist[nextIdx];
                                                final int rightValue = hist[rightIdx];
                                                if (nextValue > rightValue) {
                                                    rightRise = hist[idx] - rightValue;
                                                    rightSpan = rightIdx - idx;
                                                    break;
                                                }
                                                rightIdx = nextIdx;
                                            }
                                            final int span = leftSpan + rightSpan;
                                            peakSum += span != 0 ? (float) Math.max(leftRise, rightRise) / span : 0.0F;
                                            // Each peak adds 2 to the weight, so the final mean is
                                            // half the average peak steepness. One peak of 1.5
                                            // gives 0.75, above the 0.56 default.
                                            peakWeight += 2L;
                                        }
                                    }
                                    idx++;
                                }
                                // With no peaks the mean is 0, so a profile without peaks is never
                                // judged sharp here.
                                sharp = (peakWeight > 0L ? peakSum / peakWeight : 0.0) > blurDecayRatio;
                            }
                            // Even after the checks above, a sharp verdict holds only when the
                            // gradient, brightness and slope all clear these fixed floors of 0.11,
                            // 11 and 11. A frame that is not sharp is blurred.
                            final boolean sharpEnough = sharp ? gradient > 0.11 && brightness > 11.0 && slope > 11.0 : sharp;
                            // The blur flag is the negated verdict. Illumination is FALSE, which
                            // is not null, so captureStepFrame skips its own brightness fallback
                            // for mode-3 results.
                            resscores = new SimpleTask(null, !sharpEnough, Boolean.FALSE, 0, null, null);
                        }
                    } else {
                        resscores = new SimpleTask(null, false, Boolean.TRUE, 0, null, null);
                    }
                    return resscores;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Accepts a face only when it is present and fits the frame. Steps meant to face the camera
     * still, with direct view on, must also pass the angle limits. A failure posts its message to
     * the UI thread only when it differs from lastErrorResId, and a pass with an error still
     * recorded posts a follow-up task.
     */
    public final boolean isFaceAcceptable(final Face hotspot, ViewState targetState, ImageProxy statusView) {
        boolean anglesOk = false;

        // No face posts the recognition error unless it is already the current one.
        if (hotspot == null) {
            if (this.lastErrorResId != com.zalvolia.geo.R.string.wmkit_face_recognize_error) {
                runOnUiThread(new FaceVerificationTask(this, 0));
            }
            return false;
        }

        ResolutionInfo resInfo = this.cachedFrameInfo;
        Rect boxDimens = null;
        // Resolution info is fetched from the analysis use case on the first frame after a reset
        // and then cached. If it is still null, the size and margin checks are skipped and the
        // face passes them.
        if (resInfo == null) {
            final ImageAnalysis analysisUseCase2 = this.analysisUseCase;
            if (analysisUseCase2 != null) {
                resInfo = analysisUseCase2.getResolutionInfo();
                if (resInfo != null) {
                    this.cachedFrameInfo = resInfo;
                }
            }
        }

        // resInfo.rotationDegrees - rotation
        float faceIndentStart = this.faceIndentStart;
        float faceIndentEnd = this.faceIndentEnd;
        int flag;
        // Target states with ordinals 4 to 8 get looser limits: the face may fill 99.9% instead of
        // 99% of the shorter side, and the margins widen to 0.001 and 0.999.
        switch (targetState.ordinal()) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                flag = 1;
                break;
            default:
                flag = 0;
                break;
        }
        final float faceMinPercent = this.faceMinPercent;
        int previewWidth = statusView != null ? statusView.getWidth() : 0;
        int previewHeight = statusView != null ? statusView.getHeight() : 0;
        if (statusView != null) {
            boxDimens = statusView.getCropRect();
        }
        int boxRight;
        float width;
        // Frame size comes from the crop rect when its right or bottom edge is positive, else from
        // the image size; both are 0 when no ImageProxy is given.
        if (boxDimens != null && (boxRight = boxDimens.right) > 0) {
            width = boxRight - boxDimens.left;
        } else {
            width = previewWidth;
        }
        int boxBottom;
        float height;
        if (boxDimens != null && (boxBottom = boxDimens.bottom) > 0) {
            height = boxBottom - boxDimens.top;
        } else {
            height = previewHeight;
        }
        int errCode;
        frameCheck:
        {
            if (resInfo != null) {
                // Sizes below one pixel fall back to the stream resolution. If that is also empty,
                // the check ends with errCode 0 and the face passes.
                if (width < 1.0F || height < 1.0F) {
                    final Size resolution = resInfo.getResolution();
                    width = resolution.getWidth();
                    height = resolution.getHeight();
                    if (width < 1.0F || height < 1.0F) {
                        errCode = 0;
                        break frameCheck;
                    }
                }
                final float cameraFrameRotation = resInfo.getRotationDegrees();
                // dimensions are swapped unless the frame is rotated by 90 or 270 degrees
                if (cameraFrameRotation != 90.0F && cameraFrameRotation != 270.0F) {
                    final float swap = width;
                    width = height;
                    height = swap;
                }
                // Example: a 480 by 640 frame at 270 degrees keeps its sides, so the shorter side
                // is 480, maxSize is 475.2 and minSize with faceMinPercent 0.5 is 240. With
                // margins 0.1 and 0.9, left must be at least 64 and right at most 576 (from height
                // 640), and top at least 48 and bottom at most 432 (from width 480).
                final Rect faceBox = hotspot.getBoundingBox();
                final int hotspotWidth = faceBox.width();
                final float sizeFactor = flag != 0 ? 0.999F : 0.99F;
                final float maxSize = Math.min(height, width) * sizeFactor;
                final float minSize = Math.min(height, width) * faceMinPercent;
                if (flag != 0) {
                    faceIndentStart = 0.001F;
                }
                if (flag != 0) {
                    faceIndentEnd = 0.999F;
                }
                // Only the box width is compared with the size limits; the box height does not
                // enter them.
                final float faceSize = hotspotWidth;
                if (faceSize > maxSize) {
                    errCode = 3;
                } else if (faceSize < minSize) {
                    errCode = 4;
                } else if (faceBox.left < height * faceIndentStart || faceBox.top < faceIndentStart * width
                        || faceBox.right > height * faceIndentEnd || faceBox.bottom > width * faceIndentEnd) {
                    errCode = 5;
                } else {
                    errCode = 0;
                }
            } else {
                errCode = 0;
            }
        }
        boolean finalResult;
        if (errCode == 0) {
            finalResult = true;
        } else {
            int messageRes;
            switch (errCode) {
                case 1:
                    messageRes = com.zalvolia.geo.R.string.wmkit_fa_internal_error_no_resolution_info;
                    break;
                case 2:
                    messageRes = com.zalvolia.geo.R.string.wmkit_fa_internal_error_wrong_resolution_info;
                    break;
                case 3:
                    messageRes = com.zalvolia.geo.R.string.wmkit_fa_face_too_big;
                    break;
                case 4:
                    messageRes = com.zalvolia.geo.R.string.wmkit_fa_face_too_small;
                    break;
                case 5:
                    messageRes = com.zalvolia.geo.R.string.wmkit_fa_face_out_of_bounds;
                    break;
                default:
                    messageRes = -1;
                    break;
            }
            // The message is posted through DelayedViewAction only when it is new and the error
            // view is not already showing, so a visible error is not replaced from here.
            if (errCode != -1 && lastErrorResId != messageRes) {
                final View errorView = this.errorText;
                if (errorView == null || errorView.getVisibility() != View.VISIBLE) {
                    runOnUiThread(new DelayedViewAction(messageRes, 1, this));
                }
            }
            finalResult = false;
        }

        // States in which the head is meant to move, such as TURN_LEFT or SHAKING, are not in this
        // list, so off-axis angles never fail them here.
        if (finalResult && (targetState == ViewState.IDLE || targetState == ViewState.FACING
                || targetState == ViewState.SMILING || targetState == ViewState.MOUTH
                || targetState == ViewState.BLINKING || targetState == ViewState.CLOSE_LEFT_EYE
                || targetState == ViewState.CLOSE_RIGHT_EYE)) {
            // The step comes from stepIndex, not targetState, so the direct-view flag is that of
            // the step currently shown.
            GestureStep step = (GestureStep) ArraysKt.getOrNull(steps, stepIndex);
            if (step != null) {
                FaceControlGesture dto = step.gesture;

                if (dto != null && dto.enableDirectView) {
                    //head euler angles inspection
                    final float threshold_x = faceThresholdX;
                    // Each angle must lie strictly inside plus or minus its limit. With the
                    // defaults, X must be within 20, Y within 12 and Z within 8 degrees, so a yaw
                    // of exactly 12 fails.
                    final float threshold_y = faceThresholdY;
                    final float threshold_z = faceThresholdZ;

                    final float z_euler_current = hotspot.getHeadEulerAngleZ();
                    if (z_euler_current < threshold_z && z_euler_current > -threshold_z) {
                        final float y_euler_current = hotspot.getHeadEulerAngleY();
                        if (y_euler_current < threshold_y && y_euler_current > -threshold_y) {
                            final float x_euler_current = hotspot.getHeadEulerAngleX();
                            if (x_euler_current < threshold_x && x_euler_current > -threshold_x) {
                                anglesOk = true;
                            }
                        }
                    }

                    // A failed angle check posts the angle message once and turns the earlier pass
                    // into a rejection.
                    if (!anglesOk && lastErrorResId != com.zalvolia.geo.R.string.wmkit_face_angle_incorrect) {
                        runOnUiThread(new FaceVerificationTask(this, 1));
                    }

                    finalResult = anglesOk;
                }
            }
        }
        // Only a pass with an error id still recorded posts the follow-up UI task; passing frames
        // with no error post nothing.
        if (finalResult && lastErrorResId != 0) {
            runOnUiThread(new FaceVerificationTask(this, 2));
        }
        return finalResult;
    }



    /**
     * Сбросить кэш битмапов
     */
    public final void releaseBitmaps() {
        // Views drop their images before the bitmaps are recycled, since an ImageView drawing a
        // recycled bitmap throws.
        try {
            final ImageView pImage = this.previewImage;
            if (pImage != null) {
                pImage.setImageResource(0);
            }
            final ImageView spImage = this.stopFrameImage;
            if (spImage != null) {
                spImage.setImageResource(0);
            }
        } catch (Throwable ignore) { }
        // Each result's bitmap is recycled at most once and its reference cleared, also when
        // recycle throws, in which case the error is logged. The results themselves stay in
        // stepResults.
        for (FaceControlStepResult step : this.stepResults) {
            final Bitmap bmp = step.bitmap;
            if (bmp != null && !bmp.isRecycled()) {
                try {
                    bmp.recycle();
                } catch (Throwable e1) {
                    try {
                        Log.e("XXX", "XXX clear bitmap error", e1);
                    } finally {
                        step.bitmap = null;
                    }
                }
                step.bitmap = null;
            }
        }
    }

    /**
     * Moves to the next step and returns its state. From the last index it wraps stepIndex to 0,
     * sets the success border and reports COMPLETED: with 3 steps, index 2 ends the run and index
     * 1 moves to step 2. An empty array has last index -1, so index 0 moves on to idleStep
     * instead.
     */
    public final ViewState advanceStep() {
        int index = stepIndex;
        final GestureStep[] curSteps = steps;
        if (index == curSteps.length - 1) {
            stepIndex = 0;
            final CircleViewView cpf = cameraPreviewFrame;
            if (cpf != null) {
                cpf.setBorderColor(ContextCompat.getColor(cpf.getContext(), com.zalvolia.geo.R.color.face_control_success));
            }
            return currentState = ViewState.COMPLETED;
        }
        index++;
        stepIndex = index;
        GestureStep next = (GestureStep) ArraysKt.getOrNull(curSteps, index);
        if (next == null) {
            next = idleStep;
        }
        // currentState changes first; the timeout and hint follow, and showStepHint hides the next
        // button again.
        currentState = next.state;
        applyStepTimeout(next);
        showStepHint(next);
        return next.state;
    }

    /**
     * Stores the current frame as the result of the step for targetState once it passes the blur
     * and brightness checks. Returns true only when a result was stored and the stop frame shows
     * it. Each rejection after the bitmap is built recycles it and returns false.
     */
    public final boolean captureStepFrame(Face face, FrameAnalysis analysis, ViewState targetState) {
        GestureStep step = (GestureStep) ArraysKt.getOrNull(steps, stepIndex);
        int[] pixels = null;
        // When the shown step does not match targetState, the first step with that state is used
        // instead; if none matches, the method returns false.
        if (step == null || step.state != targetState) {
            Log.d("XVD", "XVD WTF");
            step = null;
            for (GestureStep candidate : steps) {
                if (candidate.state == targetState) {
                    step = candidate;
                    break;
                }
            }
        }
        if (step == null) {
            return false;
        }
        // A step is captured only once until resetSteps clears completed.
        if (step.completed) {
            return false;
        }
        step.completed = false;
        final ImageProxy frame = analysis.frame;
        final Image image = frame.getImage();
        // Without an underlying image no bitmap can be made, so the frame is skipped.
        if (image == null) {
            return false;
        }
        final int rotation = frame.getImageInfo().getRotationDegrees();
        // FrameBitmaps.toBitmap receives the frame's rotation, and the same value is stored in the
        // step result.
        final Bitmap bitmap = FrameBitmaps.toBitmap(frame, rotation);
        final FaceControlGesture gesture = step.gesture;
        int blurControlType;
        if (gesture != null) {
            blurControlType = gesture.blurControlType;
        } else {
            blurControlType = 1;
        }
        // Blur checking needs both a non-zero blur mode and a positive Blur threshold. Without it,
        // no analysis runs and only the brightness fallback can reject the frame.
        final int checkBlur = blurControlType != 0 && blurThreshold > 0.0F ? 1 : 0;
        SimpleTask result;
        if (checkBlur != 0 && !stepReady) {
            result = null;
            // An exception from analysis leaves result null, and the frame then passes the blur
            // test.
            try {
                result = analyzeFrame(bitmap, blurControlType, analysis);
            } catch (Throwable ignore) { }
            if (result != null && result.blurred && !stepReady) {
                // The 30th blurred frame in a row turns blur checking off for the rest of the run.
                // That frame is still rejected, and later frames are stored with the bypass flag.
                if (++blurRejectCount == 30) {
                    stepReady = true;
                }
                try {
                    bitmap.recycle();
                } catch (Throwable ignore) { }
                return false;
            }
            boolean illuminationFailed;
            if (result != null) {
                illuminationFailed = Intrinsics.areEqual(result.illuminationFailed, Boolean.TRUE);
            } else {
                illuminationFailed = false;
            }
            if (illuminationFailed) {
                try {
                    bitmap.recycle();
                } catch (Throwable ignore) { }
                showError(com.zalvolia.geo.R.string.wmkit_illumination_threshold);
                return false;
            }
        } else {
            result = null;
        }
        // Any frame that reaches this point ends the blur streak.
        blurRejectCount = 0;
        // The brightness fallback runs only when no analysis reported on illumination; mode-3
        // results always set that flag, so they skip it.
        if ((result != null ? result.illuminationFailed : null) == null) {
            final float minBrightness = this.illuminationThreshold;
            if (minBrightness > 0.0F) {
                float brightness;
                // Mode 1 supplies its mean grey level. Otherwise the three channels are averaged
                // over all pixels, reusing mode 2's pixel array when present. A single pixel
                // 0xFF336699 sums 51 + 153 + 102 = 306, and 306 / 3 gives 102.
                if ((result != null ? result.brightness : null) != null) {
                    final Float value = result.brightness;
                    if (value != null) {
                        brightness = value;
                    } else {
                        brightness = -1.0F;
                    }
                } else {
                    if (result != null) {
                        pixels = result.pixels;
                    }
                    final int height = bitmap.getHeight();
                    final int width = bitmap.getWidth();
                    final int count = width * height;
                    if (pixels == null) {
                        pixels = new int[count];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    }
                    int red = 0;
                    int blue = 0;
                    int green = 0;
                    int samples = 0;
                    for (int i = 0; i < count; i++) {
                        final int pixel = pixels[i];
                        red += pixel >> 16 & 0xff;
                        green += pixel >> 8 & 0xff;
                        blue += pixel & 0xff;
                        samples++;
                    }
                    brightness = (red + blue + green) / (samples * 3);
                }
                // A negative brightness stands for an unknown value and never rejects the frame.
                if (brightness >= 0.0F && brightness < minBrightness) {
                    try {
                        bitmap.recycle();
                    } catch (Throwable ignore) { }
                    showError(com.zalvolia.geo.R.string.wmkit_illumination_threshold);
                    return false;
                }
            }
        }
        // The step is marked done before the result is stored, so a later frame for the same step
        // returns false at the completed check.
        step.completed = true;
        final FaceControlStepResult stepResult = new FaceControlStepResult(step, targetState, bitmap, rotation,
                checkBlur != 0 && stepReady, lastLightValue, sensorMaxRange,
                face != null ? face.getHeadEulerAngleX() : 0.0F, face != null ? face.getHeadEulerAngleY() : 0.0F, face != null ? face.getHeadEulerAngleZ() : 0.0F);
        stepResults.add(stepResult);
        final View pi = this.previewImage;
        if (pi != null) {
            // One bitmap is shown in the preview image and the stop frame and kept in the result,
            // so it stays unrecycled until releaseBitmaps clears the views.
            pi.post(new ShowBitmapRunnable(this, bitmap, 0));
        }
        // The live preview is hidden and the frozen frame shown until showCameraPreview reverses
        // this on next.
        final PreviewView ps = cameraPreview;
        if (ps != null) {
            AlarmScheduler.setVisibility(View.INVISIBLE, ps);
        }
        final ImageView stopFrame = stopFrameImage;
        if (stopFrame != null) {
            AlarmScheduler.setVisibility(View.VISIBLE, stopFrame);
        }
        final View stopFrameView = this.stopFrameImage;
        if (stopFrameView != null) {
            stopFrameView.post(new ShowBitmapRunnable(this, bitmap, 1));
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // Unregisters the sensor before the rest of teardown, then frees the bitmaps, stops the
        // analysis executor, destroys the RenderScript context and drops the view references.
        try {
            final android.hardware.SensorManager sensorManager = this.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Throwable ignore) { }
        super.onDestroy();
        this.releaseBitmaps();
        // shutdown lets a running analysis finish but accepts no new tasks.
        this.analysisExecutor.shutdown();
        RenderScript rs = this.renderScript;
        if (rs != null) {
            rs.destroy();
        }
        this.guideText = null;
        this.titleText = null;
        this.iconOk = null;
        this.previewImage = null;
        this.stopFrameImage = null;
        this.buttonPanel = null;
        this.taskProgress = null;
        this.cameraPreview = null;
        this.nextButtonTitle = null;
        this.errorText = null;
        this.cameraPreviewFrame = null;
        this.countdownProgress = null;
    }

    @Override
    public final void onPause() {
        // Clears the cached frame info so it is read again on resume, empties the preview image
        // and stops any auto-next countdown.
        this.cachedFrameInfo = null;
        super.onPause();
        final ImageView pi = this.previewImage;
        if (pi != null) {
            pi.setImageResource(0);
        }
        this.stopCountdown(true);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Code 10 is the request made in onCreate. If any required permission is still missing, a
        // toast is shown and the activity closes; otherwise the camera provider is requested the
        // same way as in onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10) {
            return;
        }
        final String[] requiredPermissions = this.requiredPermissions;
        for (String s : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(getBaseContext(), s) != 0) {
                Toast.makeText(this, getString(com.zalvolia.geo.R.string.permissions_not_granted), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        this.cachedFrameInfo = null;

        final ListenableFuture<ProcessCameraProvider> cpf = ProcessCameraProvider.getInstance(this);
        cpf.addListener(new CameraProviderCallback(25, this, cpf), ContextCompat.getMainExecutor(this));
    }

    @Override
    public final void onSensorChanged(final SensorEvent event) {
        // Ignores events from other sensors and the first 29 light readings. From the 30th on,
        // each value is stored in lastLightValue for the step results.
        if (event.sensor.getType() != Sensor.TYPE_LIGHT) {
            return;
        }
        final float[] values = event.values;
        Float f = null;
        if (values != null && values.length != 0) {
            f = values[0];
        }
        if (f != null) {
            if (++this.sensorSampleCount < 30) {
                return;
            }
            this.lastLightValue = f;
            // Classification runs only when SensorIlluminationControl was 1 and a light sensor
            // reported a positive range. With limits 2 and 10000, a reading of 1.5 gives state 2,
            // 500 gives 1 and 12000 gives 3.
            if (this.illuminationControl && this.sensorMaxRange > 0.0F) {
                final float value = f;
                int newLightState;
                if (value < this.illuminationDarkLimit) {
                    newLightState = 2;
                } else if (value > this.illuminationLightLimit) {
                    newLightState = 3;
                } else {
                    newLightState = 1;
                }
                // The raw value is posted to the sensor view on every classified reading, not only
                // on state changes.
                if (this.sensorView != null) {
                    this.runOnUiThread(new SensorValueRunnable(this, value));
                }
                // Only a change of state acts. The index from TextUtil.ordinalOf picks the UI
                // task, and indices 1 and 2 also pause the flow by setting currentState to
                // TEMPORARY_STOP.
                if (this.lightState != newLightState) {
                    this.lightState = newLightState;
                    final int lightIndex = TextUtil.ordinalOf(newLightState);
                    if (lightIndex == 0) {
                        this.runOnUiThread(new FaceVerificationTask(this, 10));
                    } else if (lightIndex == 1) {
                        currentState = ViewState.TEMPORARY_STOP;
                        runOnUiThread(new FaceVerificationTask(this, 8));
                    } else if (lightIndex == 2) {
                        currentState = ViewState.TEMPORARY_STOP;
                        runOnUiThread(new FaceVerificationTask(this, 9));
                    }
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored; only the light value matters here.
     */
    @Override
    public final void onAccuracyChanged(Sensor s, int acc) {

    }



}
