package unnamed;

import android.animation.Animator;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.preference.Preference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;
import com.zalvolia.wmcamkit.activities.faceverification.FaceVerificationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;

/**
 * One object serves many callback interfaces. taskId selects the operation, and target and
 * argument are cast to whatever that operation expects, so a mismatched pair fails with
 * ClassCastException only when the method runs.
 */
public final class CameraTaskDispatcher implements TaskDispatcher, Task2, Completable, OnCompleteListener, OnSuccessListener, Transformer, EventCallback, PreferenceChangeListener, Listener2, Resultable {
    public final Object argument;
    public final Object target;
    public final int taskId;

    /**
     * Nothing is checked here; the types of target and argument are tested only by the casts in
     * the method that is called.
     */
    public CameraTaskDispatcher(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The init step for cameraX is chained onto the future built from FailedFuture.IMMEDIATE_NULL,
     * and its outcome reaches completer through the listener. The returned string is a fixed
     * label, not the result.
     */
    private final Object initializeCameraX(ResultListener completer) {
        SessionHolder sessionHolder = (SessionHolder) target;
        CameraXHolder cameraX = (CameraXHolder) argument;
        synchronized (sessionHolder.lock) {
            FutureWrapper initFuture = FutureWrapper.from(FailedFuture.IMMEDIATE_NULL);
            CancelDialogListener initStep = new CancelDialogListener(cameraX, 4);
            CallbackExecutor executor = Log2.directExecutor();
            // getClass() is called only for its side effect of throwing NullPointerException when
            // the reference is null.
            initFuture.getClass();
            FutureWrapper transformed = Logger.transform(initFuture, initStep, executor);
            ListenerHolder listener = new ListenerHolder(completer, cameraX, 16, false);
            CallbackExecutor listenerExecutor = Log2.directExecutor();
            transformed.addListener(new ClientUnregisterRunnable(0, transformed, listener), listenerExecutor);
            return "ProcessCameraProvider-initializeCameraX";
        }
    }

    @Override
    public Object execute2() {
        // taskId 18 deletes stored events by id; every other taskId records drop counts per key.
        switch (taskId) {
            case 18:
                EventStore eventStore = (EventStore) ((StoreHolder) target).eventStore;
                eventStore.getClass();
                Iterable iterable = (Iterable) argument;
                // An empty iterable issues no statement at all.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.joinIds(iterable);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }

                return null;
            default:
                StoreHolder storeHolder = (StoreHolder) target;
                storeHolder.getClass();
                // argument maps a key string to an Integer drop count. Each entry is recorded
                // separately with reason INVALID_PAYLOD.
                for (Map.Entry entry : ((Set<Map.Entry>) ((HashMap) argument).entrySet())) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((EventStore) storeHolder.metricsStore).recordDropped(count, reason, key);
                }

                return null;
        }
    }

    @Override
    public Object applyToDatabase(Object o) {
        // taskId 12 runs the SQL in argument, then handles events with 16 or more attempts. They
        // are counted per transport before the DELETE, because the DELETE removes the rows being
        // counted.
        switch (taskId) {
            case 12: {
                SQLiteDatabase database = (SQLiteDatabase) o;
                EventStore eventStore = (EventStore) target;
                eventStore.getClass();
                database.compileStatement((String) argument).execute();
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);

                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        eventStore.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    // Closed in finally so the cursor is released even if recordDropped throws.
                    cursor.close();
                }

                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            // Loads up to maxEvents events for the query's priority, fills the rest of the batch
            // from the other priorities, then attaches each event's rows from event_metadata.
            default: {
                SQLiteDatabase database = (SQLiteDatabase) o;
                EventStore eventStore = (EventStore) target;
                BatchConfig batchConfig = eventStore.batchConfig;
                int limit = batchConfig.maxEvents;
                Query query = (Query) argument;
                ArrayList list = eventStore.loadEvents(database, query, limit);

                // Fill the remaining batch space with events of the other priorities.
                for (Priority priority : Priority.values()) {
                    if (priority == query.priority) {
                        continue;
                    }

                    int size = list.size();
                    // For example, with maxEvents 100 and 70 events already loaded, 30 slots
                    // remain for the next priority.
                    int remaining = batchConfig.maxEvents - size;
                    // Also covers a first load that already filled the batch, so no other priority
                    // is queried.
                    if (remaining <= 0) {
                        break;
                    }

                    list.addAll(eventStore.loadEvents(database, query.withPriority(priority), remaining));
                }

                HashMap map = new HashMap();
                // Commas go only between ids, so ids 3, 7, 9 give "event_id IN (3,7,9)". An empty
                // list gives "event_id IN ()".
                StringBuilder builder = new StringBuilder("event_id IN (");

                for (int i = 0; i < list.size(); ++i) {
                    builder.append(((EventRecord) list.get(i)).id);
                    if (i < list.size() - 1) {
                        builder.append(',');
                    }
                }

                StringBuilder selection = builder.append(')');
                Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);

                try {
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // Metadata rows are grouped by event id. The set for an id is created on
                        // its first row.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            map.put(eventId, set);
                        }

                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    cursor.close();
                }

                // Records that have metadata rows are replaced in place through the iterator, so
                // batch order is kept. Records without rows stay as loaded.
                ListIterator iterator = list.listIterator();

                while (true) {
                    while (iterator.hasNext()) {
                        EventRecord record = (EventRecord) iterator.next();
                        if (map.containsKey(record.id)) {
                            MetadataBuilder metadataBuilder = record.metadata.toBuilder();
                            long id = record.id;
                            Set entries = (Set) map.get(id);
                            Iterator entryIterator = entries.iterator();

                            Metadata metadata;
                            while (true) {
                                if (!entryIterator.hasNext()) {
                                    metadata = metadataBuilder.build();
                                    break;
                                }

                                MetadataEntry entry = (MetadataEntry) entryIterator.next();
                                metadataBuilder.add(entry.name, entry.value);
                            }

                            // A new EventRecord carries the merged metadata, keeping the original
                            // id and context.
                            iterator.set(new EventRecord(id, record.context, metadata));
                        }
                    }

                    return list;
                }
            }
        }
    }

    /**
     * storage and sessionManager must both be initialized before a click is handled. Otherwise the
     * uninitialized-property exception is thrown, and the following throw null is never reached.
     */
    @Override
    public void applySettings(Preference preference) {
        Preference clicked = (Preference) target;
        SettingsScreen screen = (SettingsScreen) argument;
        LocationMode mode = screen.getMode();
        Storage storage = screen.storage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storage");
            throw null;
        }

        SessionManager sessionManager = screen.sessionManager;
        if (sessionManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionManager");
            throw null;
        }

        ClassNames.handlePreferenceClick(clicked.e, mode, storage, sessionManager);
    }

    /**
     * taskId 4 ends the animator. Every other taskId cancels target first and then runs argument.
     */
    @Override
    public void cancel2() {
        switch (taskId) {
            case 4: {
                androidx.fragment.app.w operation = (androidx.fragment.app.w) argument;
                // Throws when operation is null, before the animator is ended.
                Intrinsics.checkNotNullParameter(operation, "$operation");
                ((Animator) target).end();
                // Level 2 is Log.VERBOSE, so the message is built only when verbose
                // FragmentManager logging is enabled.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", ("Animator from operation " + operation) + " has been canceled.");
                }

                return;
            }
            default:
                ((Cancellable) target).cancel();
                ((Runnable2) argument).run();
        }
    }

    @Override
    public void dispatchEvent(TaskEvent event) {
        SimpleTask task = (SimpleTask) target;
        task.getClass();
        ((EventCallback) argument).dispatchEvent(task);
    }

    /**
     * Each case starts work that completes completer later. Most cases return a label naming the
     * operation; case 3 returns argument itself.
     */
    @Override
    public Object run2(ResultListener completer) {
        switch (taskId) {
            case 3: {
                Job job = (CameraAccessor) target;
                job.invokeOnCompletion(false, true, new Callback2(0, completer, job));
                return argument;
            }
            case 9: {
                ImageCaptureUseCase useCase = (ImageCaptureUseCase) target;
                CaptureArgs captureArgs = (CaptureArgs) argument;
                // Registered before the bundle is checked or any request is built, so it is
                // attached in every outcome, including validation failure.
                useCase.captureFuture.addListener(new CallbackDispatcher(completer, 26), Log2.mainThreadExecutor());
                useCase.prepareCapture();
                Logger.debug("ImageCapture", "issueTakePicture");
                ArrayList list = new ArrayList();
                FutureResult future;
                // On a validation error the failed future takes the place of the submitted requests.
                buildRequests:
                {
                    CaptureBundle bundle;
                    String tagKey;
                    // With an image pipeline, more than one stage needs a captureProcessor, and
                    // the count may not exceed maxCaptureStages. For example, 3 stages with
                    // maxCaptureStages 2 fail. Without a pipeline, at most one stage is allowed.
                    if (useCase.imagePipeline != null) {
                        bundle = useCase.getCaptureBundle(MimeTypeLookup.defaultCaptureBundle());
                        List stages = bundle.captureStages;
                        if (stages == null) {
                            IllegalArgumentException e = new IllegalArgumentException("ImageCapture has CaptureBundle with null capture stages");
                            future = new FailedFuture(e, 1);
                            break buildRequests;
                        }

                        if (useCase.captureProcessor == null && stages.size() > 1) {
                            IllegalArgumentException e = new IllegalArgumentException("No CaptureProcessor can be found to process the images captured for multiple CaptureStages.");
                            future = new FailedFuture(e, 1);
                            break buildRequests;
                        }

                        if (stages.size() > useCase.maxCaptureStages) {
                            IllegalArgumentException e = new IllegalArgumentException("ImageCapture has CaptureStages > Max CaptureStage size");
                            future = new FailedFuture(e, 1);
                            break buildRequests;
                        }

                        useCase.imagePipeline.setCaptureBundle(bundle);
                        SessionStore pipeline = useCase.imagePipeline;
                        CallbackExecutor executor = Log2.directExecutor();
                        CallbackDispatcher listener = new CallbackDispatcher(captureArgs, 27);
                        // Executor and listener are replaced together under pipeline.lock, so code
                        // holding the lock sees a matching pair.
                        synchronized (pipeline.lock) {
                            pipeline.listenerExecutor = executor;
                            pipeline.listener = listener;
                        }

                        tagKey = useCase.imagePipeline.tagKey;
                    } else {
                        bundle = useCase.getCaptureBundle(MimeTypeLookup.defaultCaptureBundle());
                        List stages = bundle.captureStages;
                        if (stages == null) {
                            IllegalArgumentException e = new IllegalArgumentException("ImageCapture has CaptureBundle with null capture stages");
                            future = new FailedFuture(e, 1);
                            break buildRequests;
                        }

                        if (stages.size() > 1) {
                            IllegalArgumentException e = new IllegalArgumentException("ImageCapture have no CaptureProcess set with CaptureBundle size > 1.");
                            future = new FailedFuture(e, 1);
                            break buildRequests;
                        }

                        tagKey = null;
                    }

                    // One request per stage: template, default options, repeating callbacks and
                    // cameraCallback come first, then the JPEG settings, and the stage's own
                    // options are added after these defaults.
                    for (StageInfo stage : (List<StageInfo>) bundle.captureStages) {
                        CaptureConfigBuilder builder = new CaptureConfigBuilder();
                        CaptureConfig defaults = useCase.captureConfig;
                        builder.templateType = defaults.templateType;
                        builder.addOptions(defaults.options);
                        builder.addCallbacks(Collections.unmodifiableList(useCase.sessionConfig.repeatingCallbacks));
                        CameraCallback callback = useCase.cameraCallback;
                        builder.callbacks.add(callback);
                        // 256 is the JPEG image format.
                        if (useCase.currentConfig.getInputFormat() == 256) {
                            ImageCaptureUseCase.DEFAULTS.getClass();
                            // Rotation is inserted only when no RotationQuirk is present; JPEG
                            // quality is inserted either way.
                            if (DeviceQuirks.quirks.get(RotationQuirk.class) == null) {
                                ConfigKey rotationKey = CaptureConfig.OPTION_ROTATION;
                                Integer rotation = captureArgs.rotationDegrees;
                                builder.options.insertOption(rotationKey, rotation);
                            }

                            ConfigKey qualityKey = CaptureConfig.OPTION_JPEG_QUALITY;
                            Integer quality = captureArgs.jpegQuality;
                            builder.options.insertOption(qualityKey, quality);
                        }

                        builder.addOptions(stage.captureConfig.options);
                        if (tagKey != null) {
                            Integer integer = 0;
                            builder.tagBundle.tags.put(tagKey, integer);
                        }

                        builder.addTag(useCase.captureTag);
                        list.add(builder.build());
                    }

                    MimeTypeLookup.checkMainThread();
                    FutureResult submitted = useCase.getCameraControl().submitCaptureRequests(list, useCase.captureMode, useCase.flashType);
                    Converter converter = new Converter(23);
                    CallbackExecutor executor = Log2.directExecutor();
                    future = Logger.transform(submitted, new Transform(converter, 13), executor);
                }

                // future holds either the validation failure or the transformed submission. Its
                // outcome is handled by resultHandler on useCase.executor.
                MultiTypeHolder resultHandler = new MultiTypeHolder(useCase, completer);
                ExecutorService executorService = useCase.executor;
                future.addListener(new ClientUnregisterRunnable(0, future, resultHandler), executorService);
                TaskRunner2 canceller = new TaskRunner2(future, 28);
                CallbackExecutor directExecutor = Log2.directExecutor();
                FutureResult completerFuture = completer.future;
                // canceller is attached only when completer.future is non-null. When it is null,
                // nothing links the two futures from this side.
                if (completerFuture != null) {
                    completerFuture.addListener(canceller, directExecutor);
                }

                return "takePictureInternal";
            }
            case 7: {
                FocusController focusController = (FocusController) target;
                focusController.getClass();
                // The focus and metering work runs on focusController.executor, not on the calling
                // thread.
                Action action = new Action(focusController, completer, (FocusMeteringAction) argument, 10);
                focusController.executor.execute(action);
                return "startFocusAndMetering";
            }
            case 10:
                return initializeCameraX(completer);
            case 17: {
                TextureViewHolder viewHolder = (TextureViewHolder) target;
                viewHolder.getClass();
                Logger.debug("TextureViewImpl", "Surface set on Preview.");
                FutureHolder surfaceRequest = viewHolder.surfaceRequest;
                CallbackExecutor executor = Log2.directExecutor();
                SurfaceCallback callback = new SurfaceCallback(completer, 1);
                Surface surface = (Surface) argument;
                // The direct executor runs callback on whichever thread the surface request
                // reports from.
                surfaceRequest.provideSurface(surface, executor, callback);
                return "provideSurface[request=" + viewHolder.surfaceRequest + " surface=" + surface + "]";
            }
            // Placed before case 1, yet Java still matches taskId 1 to its own case. Only ids with
            // no case, such as the zoom request, arrive here.
            default: {
                ZoomController zoomController = (ZoomController) target;
                zoomController.getClass();
                Action action = new Action(zoomController, completer, (ZoomRequest) argument, 16);
                ((SequentialExecutor) zoomController.executor).execute(action);
                return "setZoomRatio";
            }
            case 1: {
                CameraXHolder cameraX = (CameraXHolder) target;
                Executor executor = cameraX.executor;
                // Read before the task is queued, so InitTask gets the time of the request rather
                // than the time it starts running.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                AppCompatActivity activity = (AppCompatActivity) argument;
                executor.execute(new InitTask(cameraX, activity, executor, completer, elapsedRealtime, 1));
                return "CameraX initInternal";
            }
        }
    }

    /**
     * taskId 5 hands the task to EnhancedIntentService. Every other taskId runs one step of the
     * face-verification state machine for a processed frame.
     */
    @Override
    public void onComplete(Task task) {
        switch (taskId) {
            case 5:
                EnhancedIntentService.b((EnhancedIntentService) target, (Intent) argument, task);
                return;
            default:
                FaceVerifier verifier = (FaceVerifier) target;
                verifier.getClass();
                Object shared = ListenerHolder.SHARED;
                List result = (List) task.getResult();
                task.getException();
                Response response = (Response) argument;
                ListenerHolder frame = new ListenerHolder(result, response, 9, false);
                FaceVerificationActivity activity = (FaceVerificationActivity) verifier.callbackHolder.target;
                ViewState state = activity.currentState;
                // TEMPORARY_STOP and FINISHED skip all frame handling. COMPLETED moves to FINISHED
                // once and, when contentView exists, posts a task one second later.
                if (state != ViewState.TEMPORARY_STOP) {
                    ViewState finished = ViewState.FINISHED;
                    if (state != finished) {
                        if (state == ViewState.COMPLETED) {
                            activity.currentState = finished;
                            View contentView = activity.contentView;
                            if (contentView != null) {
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

                            StepInfo step = null;

                            FaceData face;
                            if (result != null) {
                                face = (FaceData) CollectionUtils.firstOrNull(result);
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
                                activity.runOnUiThread(new FaceVerificationTask(activity, 6));
                                activity.frameCounter = size;
                            } else if (size > 1) {
                                // Task 7 runs only when frameCounter was at most 1, so a run of
                                // multi-face frames triggers it once.
                                if (activity.frameCounter <= 1) {
                                    activity.frameCounter = size;
                                    activity.retryCount = 0;
                                    activity.runOnUiThread(new FaceVerificationTask(activity, 7));
                                } else {
                                    activity.frameCounter = size;
                                }
                            } else if (face != null && !activity.isFaceAcceptable(face, state, response)) {
                                activity.frameCounter = size;
                            } else if (state != ViewState.PAUSED && size != 0) {
                                // Counts processed frames, not seconds. While it is positive, each
                                // frame only decrements it and no step is checked.
                                int remaining = activity.timeoutSeconds;
                                if (remaining > 0) {
                                    remaining += -1;
                                    activity.timeoutSeconds = remaining;
                                } else {
                                    int ordinal = state.ordinal();
                                    boolean canStart = activity.canStart;
                                    // Cases follow the declaration order of ViewState, so
                                    // reordering its constants changes which step each case
                                    // handles.
                                    switch (ordinal) {
                                        case 0:
                                            if (activity.isFaceAcceptable(face, state, response)) {
                                                // The first entry of steps sets the next state.
                                                // idleStep is used when steps is empty or its first
                                                // entry is null.
                                                StepInfo[] steps = activity.steps;

                                                Intrinsics.checkNotNullParameter(steps, "<this>");
                                                if (steps.length != 0) {
                                                    step = steps[0];
                                                }

                                                if (step == null) {
                                                    step = activity.idleStep;
                                                }

                                                activity.stepIndex = 0;
                                                activity.currentState = step.state;
                                            }
                                            break;
                                        case 1:
                                            // 0 means the start time is unset, so it is stamped on
                                            // the first frame handled in this state.
                                            if (0L == activity.stepStartTime) {
                                                activity.stepStartTime = System.currentTimeMillis();
                                            }

                                            if (!activity.isFaceAcceptable(face, state, response)) {
                                                activity.resetSteps();
                                                break;
                                            }

                                            if (activity.autoFocusEnabled && activity.autoFocusPref && !activity.stepReady && !activity.sensorCalibrated) {
                                                // Set before focusing is attempted, so calibration
                                                // is tried at most once, even when the attempt
                                                // throws.
                                                activity.sensorCalibrated = true;

                                                // Focus once on the preview centre; stepReady is set only when no focus request was sent.
                                                try {
                                                    PreviewView preview = activity.cameraPreview;
                                                    if (preview != null) {
                                                        CameraControllerHolder controller = activity.cameraControl;
                                                        if (controller != null) {
                                                            CameraInfo camera = controller.getCamera();
                                                            if (camera != null) {
                                                                int width = preview.getWidth();
                                                                int height = preview.getHeight();
                                                                if (width != 0 && height != 0) {
                                                                    MeteringPointFactory meteringPointFactory = preview.getMeteringPointFactory();
                                                                    if (meteringPointFactory != null) {
                                                                        MeteringPoint point = meteringPointFactory.createPoint((float) width / 2.0F, (float) height / 2.0F);
                                                                        FocusMeteringAction actionBuilder = new FocusMeteringAction(point);
                                                                        FocusMeteringAction action = new FocusMeteringAction(actionBuilder);
                                                                        if (!action.b.isEmpty() || !action.c.isEmpty() || !action.d.isEmpty()) {
                                                                            FutureResult future;
                                                                            if (!camera.isActive()) {
                                                                                CameraInactiveException error = new CameraInactiveException("Camera is not active.");
                                                                                future = new FailedFuture(error, 1);
                                                                            } else {
                                                                                FocusController focusController = camera.focusController;
                                                                                focusController.getClass();
                                                                                CameraTaskDispatcher focusTask = new CameraTaskDispatcher(7, focusController, action);
                                                                                future = Logger.wrap(XmlTextReader.getFuture(focusTask));
                                                                            }

                                                                            future.addListener(new Runnable2(26, future, activity), ContextColors.getMainExecutor(activity));
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (Throwable ignored) {
                                                }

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
                                                activity.faceCenterX = face != null ? face.yawAngle : 0.0F;
                                                activity.faceCenterY = face != null ? face.pitchAngle : 0.0F;
                                                activity.onNextClicked();
                                            }
                                            break;
                                        case 2: {
                                            float threshold = activity.smilingThreshold;
                                            if (face != null) {
                                                float probability = face.smilingProbability;
                                                // A probability outside 0 to 1 counts as missing, so
                                                // that frame never advances.
                                                if (!(probability < 0.0F) && !(probability > 1.0F)) {
                                                    smiling = probability;
                                                }

                                                if (smiling != null && smiling > threshold && activity.captureStepFrame(face, frame, state)) {
                                                    activity.onNextClicked();
                                                }
                                            }
                                            break;
                                        }
                                        case 3: {
                                            float maxAngle = activity.gammaDegrees;
                                            if (face != null) {
                                                Landmark first = face.getLandmark(5);
                                                if (first != null) {
                                                    Landmark second = face.getLandmark(11);
                                                    if (second != null) {
                                                        Landmark vertex = face.getLandmark(0);
                                                        if (vertex != null) {
                                                            PointF secondPosition = second.position;
                                                            PointF vertexPosition = vertex.position;
                                                            float sideA = MimeTypeLookup.squaredDistance(secondPosition, vertexPosition);
                                                            PointF firstPosition = first.position;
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
                                        case 4: {
                                            // With a baseline pitch of 5 and a threshold of 10,
                                            // pitch must exceed 15. Without hasUseInitValue, the
                                            // threshold alone applies.
                                            float offset = activity.hasUseInitValue(state) ? activity.faceCenterY : 0.0F;
                                            float threshold = activity.headPitchUpThreshold;
                                            if (face != null && face.pitchAngle > offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                                activity.onNextClicked();
                                            }
                                            break;
                                        }
                                        case 5: {
                                            float offset = activity.hasUseInitValue(state) ? activity.faceCenterY : 0.0F;
                                            float threshold = activity.headPitchDownThreshold;
                                            if (face != null && face.pitchAngle < offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                                activity.onNextClicked();
                                            }
                                            break;
                                        }
                                        case 6: {
                                            float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                            float threshold = activity.headYawLeftThreshold;
                                            if (face != null && face.yawAngle > offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                                activity.onNextClicked();
                                            }
                                            break;
                                        }
                                        case 7: {
                                            float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                            float threshold = activity.headYawRightThreshold;
                                            if (face != null && face.yawAngle < offset + threshold && activity.captureStepFrame(face, frame, state)) {
                                                activity.onNextClicked();
                                            }
                                            break;
                                        }
                                        case 8:
                                            // Once true, stepPaused is not re-evaluated, so the
                                            // left turn needs to be seen only once.
                                            if (!activity.stepPaused) {
                                                float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                                float threshold = activity.headYawLeftThreshold;
                                                boolean turned;
                                                if (face != null && face.yawAngle > offset + threshold) {
                                                    turned = true;
                                                } else {
                                                    turned = false;
                                                }

                                                activity.stepPaused = turned;
                                                if (turned && !activity.stepActive && activity.timeoutSeconds == 0) {
                                                    activity.timeoutSeconds = 10;
                                                }
                                            }

                                            if (!activity.stepActive) {
                                                float offset = activity.hasUseInitValue(state) ? activity.faceCenterX : 0.0F;
                                                float threshold = activity.headYawRightThreshold;
                                                boolean turned;
                                                if (face != null && face.yawAngle < offset + threshold) {
                                                    turned = true;
                                                } else {
                                                    turned = false;
                                                }

                                                activity.stepActive = turned;
                                                // Every frame before the right turn is seen resets
                                                // the countdown to 10. The next 10 processed frames
                                                // then only decrement it.
                                                activity.timeoutSeconds = 10;
                                            }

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

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;
        ((String[]) target)[0] = s;
        ((Semaphore) argument).release();
    }

    /**
     * A null in list marks a surface that could not be obtained. Its index picks the
     * DeferredSurface from argument, so both lists must share one order. For example, [s0, null,
     * s2] reports argument.get(1).
     */
    @Override
    public FutureResult apply(Object o) {
        List list = (List) o;
        CaptureSessionBase session = (CaptureSessionBase) target;
        session.getClass();
        Logger.debug("SyncCaptureSessionBase", "[" + session + "] getSurface...done");
        FailedFuture surfacesFuture;
        if (list.contains(null)) {
            int indexOf = list.indexOf(null);
            DeferredSurface surface = (DeferredSurface) ((ArrayList) argument).get(indexOf);
            RequestException closed = new RequestException("Surface closed", surface);
            surfacesFuture = new FailedFuture(closed, 1);
        } else {
            // Checked only after nulls, so a list with a null reports the closed surface rather
            // than the empty case.
            if (list.isEmpty()) {
                IllegalArgumentException e = new IllegalArgumentException("Unable to open capture session without surfaces");
                return new FailedFuture(e, 1);
            }

            surfacesFuture = Logger.immediateFuture(list);
        }

        return surfacesFuture;
    }

}
