/*
 * Each analyzed frame passes a series of gates before any gesture is checked: the state snapshot,
 * the no-face limit, the multi-face warning, face acceptability and a frame countdown. Only a
 * frame that has exactly one acceptable face, is outside PAUSED and finds the countdown at zero
 * reaches the switch on the state's ordinal. There, each case tests its own gesture and calls
 * onNextClicked when the gesture holds and captureStepFrame agrees. All counters and flags live on
 * the activity, so they persist across frames and are shared with the activity's other code.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;
import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The face control's per-frame step (CameraTaskDispatcher's face branch, moved out): the faces
 * the detector found in one analyzed frame drive the activity's state machine, then the frame is
 * released.
 */
public final class FaceStepDispatcher implements OnCompleteListener<List<Face>> {
    /**
     * Its activity holds every counter, flag and threshold that this step reads and writes.
     */
    public final FrameAnalyzer target;
    /**
     * This is the frame the detector ran on; both the failure path and the success path hand it
     * back through onFrameProcessed.
     */
    public final ImageProxy argument;

    public FaceStepDispatcher(FrameAnalyzer target, ImageProxy argument) {
        this.target = target;
        this.argument = argument;
    }

    /**
     * Called once the detector's task has ended, whether it succeeded or failed.
     */
    @Override
    public void onComplete(Task<List<Face>> task) {
        FrameAnalyzer verifier = target;
        // Throws NullPointerException at once when target is null.
        verifier.getClass();
        // A failed detection releases the frame without touching any activity state or counter.
        if (!task.isSuccessful()) {
            verifier.onFrameProcessed(argument, true);
            return;
        }
        // The result may be null; size and face below then fall back to 0 and null.
        List result = (List) task.getResult();
        task.getException();
        ImageProxy response = argument;
        // Bundles the faces with the frame so the step cases can pass both to captureStepFrame.
        FrameAnalysis frame = new FrameAnalysis(result, response);
        FaceVerificationActivity activity = verifier.activity;
        // The state is read once per frame, so a state set during this frame, as in case 0, takes
        // effect from the next frame.
        ViewState state = activity.currentState;
        // TEMPORARY_STOP and FINISHED skip all frame handling. COMPLETED moves to FINISHED
        // once and, when rootView exists, posts a task one second later.
        if (state != ViewState.TEMPORARY_STOP) {
            ViewState finished = ViewState.FINISHED;
            if (state != finished) {
                if (state == ViewState.COMPLETED) {
                    activity.currentState = finished;
                    View contentView = activity.rootView;
                    if (contentView != null) {
                        // The task is posted only when rootView is set, but the state moves to
                        // FINISHED either way.
                        contentView.postDelayed(new FaceVerificationTask(activity, 11), 1000L);
                    }
                } else {
                    int size;
                    if (result != null) {
                        size = result.size();
                    } else {
                        size = 0;
                    }
                    Float smiling = null;

                    GestureStep step = null;

                    Face face;
                    // firstOrNull gives null for an empty list, so face is null whenever size is
                    // 0.
                    if (result != null) {
                        face = (Face) CollectionsKt.firstOrNull(result);
                    } else {
                        face = null;
                    }

                    // Every frame without a face adds to retryCount. It is not reset by a
                    // frame with one face, so the count is not of consecutive frames.
                    if (size == 0) {
                        ++activity.retryCount;
                    }

                    int allowed = activity.noFaceFramesAllowed;
                    // A limit of 0 or less disables this branch. With a limit of 3, the
                    // fourth counted frame resets the count and runs task 6 on the UI
                    // thread.
                    if (allowed > 0 && activity.retryCount > allowed) {
                        activity.retryCount = 0;
                        // runOnUiThread hands task 6 to the activity's main thread.
                        activity.runOnUiThread(new FaceVerificationTask(activity, 6));
                        // frameCounter still records this frame's face count. A multi-face frame
                        // here therefore leaves it above 1, and the next multi-face frame will not
                        // run task 7.
                        activity.frameCounter = size;
                    } else if (size > 1) {
                        // Task 7 runs only when frameCounter was at most 1, so a run of
                        // multi-face frames triggers it once.
                        if (activity.frameCounter <= 1) {
                            activity.frameCounter = size;
                            // A multi-face warning also clears the no-face count, so counting
                            // toward the limit starts over after it.
                            activity.retryCount = 0;
                            activity.runOnUiThread(new FaceVerificationTask(activity, 7));
                        } else {
                            // frameCounter is not updated on frames that reach the step checks or
                            // that have no face and stay under the limit. After a multi-face run
                            // it therefore stays above 1 until a frame takes the no-face-limit
                            // branch or the unacceptable-face branch, and until then task 7 does
                            // not run again.
                            activity.frameCounter = size;
                        }
                    } else if (face != null && !activity.isFaceAcceptable(face, state, response)) {
                        activity.frameCounter = size;
                    } else if (state != ViewState.PAUSED && size != 0) {
                        // Counts processed frames, not seconds. While it is positive, each
                        // frame only decrements it and no step is checked.
                        int remaining = activity.stepTimeoutSeconds;
                        // With the countdown at 3, the next three qualifying frames bring it to 0,
                        // and only the fourth reaches the switch.
                        if (remaining > 0) {
                            remaining += -1;
                            activity.stepTimeoutSeconds = remaining;
                        } else {
                            int ordinal = state.ordinal();
                            // canStart is read once, before the switch, and gates only cases 10,
                            // 13 and 14.
                            boolean canStart = activity.canStart;
                            // Cases follow the declaration order of ViewState, so
                            // reordering its constants changes which step each case
                            // handles.
                            switch (ordinal) {
                                // No-face and multi-face frames are taken by the branches above,
                                // so every frame that reaches the switch has exactly one face, and
                                // face is the list's only entry.
                                case 0:
                                    if (activity.isFaceAcceptable(face, state, response)) {
                                        // The first entry of steps sets the next state.
                                        // idleStep is used when steps is empty or its first
                                        // entry is null.
                                        GestureStep[] steps = activity.steps;

                                        // Throws when steps is null.
                                        Intrinsics.checkNotNullParameter(steps, "<this>");
                                        if (steps.length != 0) {
                                            step = steps[0];
                                        }

                                        if (step == null) {
                                            step = activity.idleStep;
                                        }

                                        // stepIndex 0 goes with the first entry's state, or with
                                        // idleStep's state when idleStep is used.
                                        activity.stepIndex = 0;
                                        // step.state becomes the current state, so from the next
                                        // frame on the switch runs that step's case.
                                        activity.currentState = step.state;
                                    }
                                    break;
                                case 1:
                                    // 0 means the start time is unset, so it is stamped on
                                    // the first frame handled in this state.
                                    if (0L == activity.stepStartTime) {
                                        activity.stepStartTime = System.currentTimeMillis();
                                    }

                                    // A rejected face here resets the steps, and the frame does
                                    // not advance.
                                    if (!activity.isFaceAcceptable(face, state, response)) {
                                        activity.resetSteps();
                                        break;
                                    }

                                    // The frame that attempts focusing always ends with break, so
                                    // it never advances. Later frames skip this block because
                                    // sensorCalibrated is then true.
                                    if (activity.autoFocusEnabled && activity.autoFocusPref && !activity.stepReady && !activity.sensorCalibrated) {
                                        // Set before focusing is attempted, so calibration
                                        // is tried at most once, even when the attempt
                                        // throws.
                                        activity.sensorCalibrated = true;

                                        // Focus once on the preview centre; stepReady is set only when no focus request was sent.
                                        try {
                                            // Every object along the way must be non-null; any
                                            // null ends the chain without sending a request.
                                            PreviewView preview = activity.cameraPreview;
                                            if (preview != null) {
                                                Camera controller = activity.cameraControl;
                                                if (controller != null) {
                                                    CameraControl camera = controller.getCameraControl();
                                                    if (camera != null) {
                                                        int width = preview.getWidth();
                                                        int height = preview.getHeight();
                                                        // With a zero width or height no point can be
                                                        // placed, so no request is sent.
                                                        if (width != 0 && height != 0) {
                                                            MeteringPointFactory meteringPointFactory = preview.getMeteringPointFactory();
                                                            if (meteringPointFactory != null) {
                                                                // The point is the preview's centre in view pixels;
                                                                // for example, a 1080 by 1920 preview gives (540,
                                                                // 960).
                                                                MeteringPoint point = meteringPointFactory.createPoint((float) width / 2.0F, (float) height / 2.0F);
                                                                FocusMeteringAction.Builder actionBuilder = new FocusMeteringAction.Builder(point);
                                                                FocusMeteringAction action = actionBuilder.build();
                                                                ListenableFuture<FocusMeteringResult> future = camera.startFocusAndMetering(action);
                                                                // The listener runs on the activity's main thread
                                                                // once the focus future completes.
                                                                future.addListener(new FocusResultLogger(26, future, activity), ContextCompat.getMainExecutor(activity));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Throwable ignored) {
                                        }

                                        // Reached when the preview, the camera, its control, a
                                        // non-zero size or the point factory is missing, or when
                                        // any of the focusing calls threw.
                                        activity.stepReady = true;
                                        break;
                                    }

                                    // With initDelayMs 1500, frames within 1500 ms of
                                    // stepStartTime cannot advance; 0 disables the delay.
                                    if (MimeTypeLookup.leftEyeState(face, activity.eyeCloseThreshold) != 0 && MimeTypeLookup.rightEyeState(face, activity.eyeCloseThreshold) != 0
                                            && (FaceVerificationActivity.initDelayMs == 0L || System.currentTimeMillis() - activity.stepStartTime >= FaceVerificationActivity.initDelayMs)
                                            && activity.captureStepFrame(face, frame, state)) {
                                        // faceCenterX keeps the yaw and faceCenterY the
                                        // pitch at this moment. Later steps use them as
                                        // offsets.
                                        activity.faceCenterX = face != null ? face.getHeadEulerAngleY() : 0.0F;
                                        // Both baselines are taken just before onNextClicked, from
                                        // the frame that passed this step.
                                        activity.faceCenterY = face != null ? face.getHeadEulerAngleX() : 0.0F;
                                        activity.onNextClicked();
                                    }
                                    break;
                                // Advances only when the smiling probability is strictly above
                                // smilingThreshold. With a threshold of 0.7, a probability of 0.8
                                // passes and 0.7 does not.
                                case 2: {
                                    float threshold = activity.smilingThreshold;
                                    if (face != null) {
                                        float probability = face.getSmilingProbability();
                                        // A probability outside 0 to 1 counts as missing, so
                                        // that frame never advances.
                                        if (!(probability < 0.0F) && !(probability > 1.0F)) {
                                            // A NaN probability passes this range check but then
                                            // fails the comparison with the threshold, so it never
                                            // advances either.
                                            smiling = probability;
                                        }

                                        // In every case captureStepFrame is the last operand of
                                        // &&, so it is called only after the gesture test has
                                        // passed.
                                        if (smiling != null && smiling > threshold && activity.captureStepFrame(face, frame, state)) {
                                            activity.onNextClicked();
                                        }
                                    }
                                    break;
                                }
                                case 3: {
                                    // gammaDegrees is an upper bound, since the angle at the
                                    // vertex must be below it. With a value of 60, the 90 degree
                                    // example below does not advance.
                                    float maxAngle = activity.gammaDegrees;
                                    if (face != null) {
                                        // Landmark types 5, 11 and 0 must all be present; if any
                                        // of them is missing, the frame does not advance.
                                        FaceLandmark first = face.getLandmark(5);
                                        if (first != null) {
                                            FaceLandmark second = face.getLandmark(11);
                                            if (second != null) {
                                                FaceLandmark vertex = face.getLandmark(0);
                                                if (vertex != null) {
                                                    PointF secondPosition = second.getPosition();
                                                    PointF vertexPosition = vertex.getPosition();
                                                    // If sideA or sideB is zero, the denominator below
                                                    // is zero and the quotient is NaN or infinite. acos
                                                    // then returns NaN and the comparison fails, so the
                                                    // frame does not advance.
                                                    float sideA = MimeTypeLookup.squaredDistance(secondPosition, vertexPosition);
                                                    PointF firstPosition = first.getPosition();
                                                    // sideA and sideB are squared lengths, so their
                                                    // roots give the side lengths. For example, squares
                                                    // 1, 1 and a far side of 2 give a cosine of 0, which
                                                    // is 90 degrees.
                                                    float sideB = MimeTypeLookup.squaredDistance(firstPosition, vertexPosition);
                                                    // Angle at the vertex landmark by the law of cosines, in degrees.
                                                    if (Math.acos((sideA + sideB - MimeTypeLookup.squaredDistance(firstPosition, secondPosition))
                                                            / (Math.sqrt(sideA) * 2.0 * Math.sqrt(sideB)))
                                                            * 180.0 / 3.141592653589793 < maxAngle
                                                            && activity.captureStepFrame(face, frame, state)) {
                                                        activity.onNextClicked();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                                // faceCenterY is the pitch stored when case 1 advanced, and
                                // hasUseInitValue decides for each state whether that baseline is
                                // added.
                                case 4: {
                                    // With a baseline pitch of 5 and a threshold of 10,
                                    // pitch must exceed 15. Without hasUseInitValue, the
                                    // threshold alone applies.
                                    float offset = activity.hasUseInitValue(state) ? activity.faceCenterY : 0.0F;
                                    float threshold = activity.headPitchUpThreshold;
                                    if (face != null && face.getHeadEulerAngleX() > offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                }
                                case 5: {
                                    // This mirrors case 4: the pitch must fall below the offset
                                    // plus headPitchDownThreshold. With a baseline of 5 and a
                                    // threshold of -10, it must go under -5.
                                    float offset = activity.hasUseInitValue(state) ? activity.faceCenterY : 0.0F;
                                    float threshold = activity.headPitchDownThreshold;
                                    if (face != null && face.getHeadEulerAngleX() < offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                }
                                case 6: {
                                    // The yaw must be strictly above the offset plus
                                    // headYawLeftThreshold. With a baseline of 2 and a threshold
                                    // of 20, a yaw of 22 is not enough and 23 passes.
                                    float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                    float threshold = activity.headYawLeftThreshold;
                                    if (face != null && face.getHeadEulerAngleY() > offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                }
                                // This mirrors case 6, using headYawRightThreshold and a strict
                                // less-than. A baseline of 2 and a threshold of -20 need a yaw
                                // under -18.
                                case 7: {
                                    float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                    float threshold = activity.headYawRightThreshold;
                                    if (face != null && face.getHeadEulerAngleY() < offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                }
                                // This step needs both turns, in either order: stepPaused tracks
                                // the left turn and stepActive the right one.
                                case 8:
                                    // Once true, stepPaused is not re-evaluated, so the
                                    // left turn needs to be seen only once.
                                    if (!activity.stepPaused) {
                                        float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                        float threshold = activity.headYawLeftThreshold;
                                        boolean turned;
                                        if (face != null && face.getHeadEulerAngleY() > offset + threshold) {
                                            turned = true;
                                        } else {
                                            turned = false;
                                        }

                                        activity.stepPaused = turned;
                                        if (turned && !activity.stepActive && activity.stepTimeoutSeconds == 0) {
                                            activity.stepTimeoutSeconds = 10;
                                        }
                                    }

                                    // Example with the left turn first: stepPaused becomes true
                                    // and the countdown is set to 10, so the next 10 frames only
                                    // decrement it. When the right turn is then seen, stepActive
                                    // becomes true, and because stepPaused is already true,
                                    // captureStepFrame is tried in that same frame.
                                    if (!activity.stepActive) {
                                        float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                        float threshold = activity.headYawRightThreshold;
                                        boolean turned;
                                        if (face != null && face.getHeadEulerAngleY() < offset + threshold) {
                                            turned = true;
                                        } else {
                                            turned = false;
                                        }

                                        activity.stepActive = turned;
                                        // Every frame before the right turn is seen resets
                                        // the countdown to 10. The next 10 processed frames
                                        // then only decrement it.
                                        activity.stepTimeoutSeconds = 10;
                                    }

                                    // This method never clears either flag. If captureStepFrame
                                    // refuses, the check therefore repeats on later frames that
                                    // reach this case.
                                    if (activity.stepPaused && activity.stepActive && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                case 10:
                                    // Requires canStart and a state of 0 for both eyes.
                                    // Case 13 checks the left eye only, and case 14 the
                                    // right eye only.
                                    if (canStart && MimeTypeLookup.leftEyeState(face, activity.eyeCloseThreshold) == 0 && MimeTypeLookup.rightEyeState(face, activity.eyeCloseThreshold) == 0 && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                case 13:
                                    if (canStart && MimeTypeLookup.leftEyeState(face, activity.eyeCloseThreshold) == 0 && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                case 14:
                                    if (canStart && MimeTypeLookup.rightEyeState(face, activity.eyeCloseThreshold) == 0 && activity.captureStepFrame(face, frame, state)) {
                                        activity.onNextClicked();
                                    }
                                    break;
                                // Ordinals 9, 11 and 12, and any above 14, reach the default, so
                                // frames in those states do nothing here.
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // Reached for every frame, whichever branch ran above.
        verifier.onFrameProcessed(response, true);
    }
}
