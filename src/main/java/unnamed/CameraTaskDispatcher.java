/*
 * Routes many unrelated callbacks through one class. Each instance stores a taskId, a target and
 * an argument, and every interface method casts those two objects to the types its work needs;
 * where a method switches, taskId picks the branch. The branches run CameraX steps
 * (initialization, picture capture, focus, zoom, preview surface), prune and read a SQLite event
 * store, handle a settings click, cancel work, and finish Task and success callbacks. The three
 * constructor values must match the method that is called, or the casts throw ClassCastException.
 */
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

public final class CameraTaskDispatcher implements TaskDispatcher, Task2, Completable, OnCompleteListener, OnSuccessListener, Transformer, EventCallback, PreferenceChangeListener, Listener2, Resultable {
    /**
     * Second operand of a branch, such as SQL text, a Query, CaptureArgs or a Semaphore, depending
     * on the method and taskId.
     */
    public final Object argument;
    /**
     * Object the branch acts on or reports to; its runtime type must be the one that branch casts
     * to.
     */
    public final Object target;
    /**
     * Picks the branch in execute2, applyToDatabase, cancel2, run2 and onComplete; the other
     * methods ignore it.
     */
    public final int taskId;

    public CameraTaskDispatcher(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Holds the session holder's lock while it builds the initialization chain. An immediate null
     * future is transformed by a CancelDialogListener step on a direct executor, and a
     * ListenerHolder carrying the completer is attached to the result. The returned string only
     * labels the operation.
     */
    private final Object initializeCameraX(ResultListener completer) {
        SessionHolder sessionHolder = (SessionHolder) target;
        CameraXHolder cameraX = (CameraXHolder) argument;
        synchronized (sessionHolder.lock) {
            FutureWrapper initFuture = FutureWrapper.from(FailedFuture.IMMEDIATE_NULL);
            CancelDialogListener initStep = new CancelDialogListener(cameraX, 4);
            CallbackExecutor executor = Log2.directExecutor();
            initFuture.getClass();
            FutureWrapper transformed = Logger.transform(initFuture, initStep, executor);
            ListenerHolder listener = new ListenerHolder(completer, cameraX, 16, false);
            CallbackExecutor listenerExecutor = Log2.directExecutor();
            transformed.addListener(new ClientUnregisterRunnable(0, transformed, listener), listenerExecutor);
            return "ProcessCameraProvider-initializeCameraX";
        }
    }

    /**
     * Each branch ends by returning null.
     */
    @Override
    public Object execute2() {
        switch (taskId) {
            case 18:
                EventStore eventStore = (EventStore) ((StoreHolder) target).eventStore;
                eventStore.getClass();
                Iterable iterable = (Iterable) argument;
                // An empty id collection issues no DELETE.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.joinIds(iterable);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }

                return null;
            default:
                StoreHolder storeHolder = (StoreHolder) target;
                storeHolder.getClass();
                // Each entry pairs a key with a drop count, and each count is recorded against its
                // key with the INVALID_PAYLOD reason; for example, an entry "a" → 3 records 3
                // drops for "a".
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
        switch (taskId) {
            case 12: {
                SQLiteDatabase database = (SQLiteDatabase) o;
                EventStore eventStore = (EventStore) target;
                eventStore.getClass();
                // The argument SQL runs before the retry-limit pruning.
                database.compileStatement((String) argument).execute();
                // Counts are read before the DELETE below removes the same rows; with the steps
                // reversed, every count would be zero.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);

                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        eventStore.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }

                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            default: {
                SQLiteDatabase database = (SQLiteDatabase) o;
                EventStore eventStore = (EventStore) target;
                BatchConfig batchConfig = eventStore.batchConfig;
                // The batch starts with events of the query's own priority, up to maxEvents.
                int limit = batchConfig.maxEvents;
                Query query = (Query) argument;
                ArrayList list = eventStore.loadEvents(database, query, limit);

                // Fill the remaining batch space with events of the other priorities.
                for (Priority priority : Priority.values()) {
                    // The query's own priority is skipped because it was loaded above. Example:
                    // with maxEvents 10 and 4 events loaded, the next priority may add up to 6;
                    // once the list holds 10, the loop stops.
                    if (priority == query.priority) {
                        continue;
                    }

                    int size = list.size();
                    int remaining = batchConfig.maxEvents - size;
                    if (remaining <= 0) {
                        break;
                    }

                    list.addAll(eventStore.loadEvents(database, query.withPriority(priority), remaining));
                }

                HashMap map = new HashMap();
                // Builds a selection such as "event_id IN (3,7)", with commas only between ids.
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
                        // Metadata rows are grouped into one set per event id.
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

                // Each event that has grouped rows is replaced in place through the ListIterator
                // by a copy whose metadata adds every grouped name and value. Events without rows
                // stay as loaded, and list order is kept.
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

                            iterator.set(new EventRecord(id, record.context, metadata));
                        }
                    }

                    return list;
                }
            }
        }
    }

    @Override
    public void applySettings(Preference preference) {
        Preference clicked = (Preference) target;
        SettingsScreen screen = (SettingsScreen) argument;
        LocationMode mode = screen.getMode();
        Storage storage = screen.storage;
        // An unset storage or sessionManager raises the uninitialized-property exception through
        // Intrinsics, so the handler never receives null for either.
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

    @Override
    public void cancel2() {
        switch (taskId) {
            case 4: {
                androidx.fragment.app.w operation = (androidx.fragment.app.w) argument;
                Intrinsics.checkNotNullParameter(operation, "$operation");
                ((Animator) target).end();
                // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is
                // enabled for this tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", ("Animator from operation " + operation) + " has been canceled.");
                }

                return;
            }
            default:
                ((Cancellable) target).cancel();
                ((FocusResultLogger) argument).run();
        }
    }

    @Override
    public void dispatchEvent(TaskEvent event) {
        SimpleTask task = (SimpleTask) target;
        task.getClass();
        ((EventCallback) argument).dispatchEvent(task);
    }

    @Override
    public Object run2(ResultListener completer) {
        switch (taskId) {
            case 3: {
                Job job = (CameraAccessor) target;
                // Registers a Callback2 holding the completer and the job to run when the job
                // completes.
                job.invokeOnCompletion(false, true, new Callback2(0, completer, job));
                return argument;
            }
            case 9: {
                ImageCaptureUseCase useCase = (ImageCaptureUseCase) target;
                CaptureArgs captureArgs = (CaptureArgs) argument;
                // The listener on the capture future is registered on the main-thread executor
                // before the capture is prepared and any request is built.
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
                    // With an image pipeline, several stages are allowed and are checked in order.
                    // Example: a null capture processor with 2 stages fails the second check; with
                    // a processor, 3 stages against a maxCaptureStages of 2 fails the third.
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

                        // The pipeline takes the validated bundle, and its executor and listener
                        // are replaced under its lock so they change together.
                        useCase.imagePipeline.setCaptureBundle(bundle);
                        SessionStore pipeline = useCase.imagePipeline;
                        CallbackExecutor executor = Log2.directExecutor();
                        CallbackDispatcher listener = new CallbackDispatcher(captureArgs, 27);
                        synchronized (pipeline.lock) {
                            pipeline.listenerExecutor = executor;
                            pipeline.listener = listener;
                        }

                        // This key is put into each request's tag bundle with the value 0.
                        tagKey = useCase.imagePipeline.tagKey;
                    } else {
                        // Without a pipeline, more than one stage is rejected and no tag key is
                        // set.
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

                    // One request is built per stage. Each starts from the use case's template
                    // type and options, the repeating session callbacks and the camera callback;
                    // the stage's own options are added after rotation and quality.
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
                            // Rotation is written only when no RotationQuirk is present, while
                            // JPEG quality is written in either case.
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

                // The future, failed or submitted, reports to a MultiTypeHolder on the use case's
                // executor.
                MultiTypeHolder resultHandler = new MultiTypeHolder(useCase, completer);
                ExecutorService executorService = useCase.executor;
                future.addListener(new ClientUnregisterRunnable(0, future, resultHandler), executorService);
                TaskRunner2 canceller = new TaskRunner2(future, 28);
                CallbackExecutor directExecutor = Log2.directExecutor();
                FutureResult completerFuture = completer.future;
                // The canceller is attached only when the completer has a future.
                if (completerFuture != null) {
                    completerFuture.addListener(canceller, directExecutor);
                }

                return "takePictureInternal";
            }
            case 7: {
                // Posts an Action carrying the completer and the FocusMeteringAction to the
                // controller's executor.
                FocusController focusController = (FocusController) target;
                focusController.getClass();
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
                // The completer, wrapped in a SurfaceCallback, is handed to the surface request
                // together with the Surface; the label names both.
                SurfaceCallback callback = new SurfaceCallback(completer, 1);
                Surface surface = (Surface) argument;
                surfaceRequest.provideSurface(surface, executor, callback);
                return "provideSurface[request=" + viewHolder.surfaceRequest + " surface=" + surface + "]";
            }
            // Any taskId without its own case lands here, while taskId 1 still reaches its case
            // below.
            default: {
                ZoomController zoomController = (ZoomController) target;
                zoomController.getClass();
                // The Action carries the completer and the ZoomRequest and runs on the
                // controller's sequential executor.
                Action action = new Action(zoomController, completer, (ZoomRequest) argument, 16);
                ((SequentialExecutor) zoomController.executor).execute(action);
                return "setZoomRatio";
            }
            case 1: {
                CameraXHolder cameraX = (CameraXHolder) target;
                Executor executor = cameraX.executor;
                // The timestamp is taken on the calling thread before the InitTask is queued, and
                // the InitTask also receives the executor it runs on.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                AppCompatActivity activity = (AppCompatActivity) argument;
                executor.execute(new InitTask(cameraX, activity, executor, completer, elapsedRealtime, 1));
                return "CameraX initInternal";
            }
        }
    }

    /**
     * taskId 5 hands the task to EnhancedIntentService. The face-verification state machine that
     * every other taskId ran is FaceStepDispatcher now.
     */
    @Override
    public void onComplete(Task task) {
        switch (taskId) {
            case 5:
                // target and argument supply the service and the Intent that go along with the
                // finished task; any other taskId does nothing.
                EnhancedIntentService.b((EnhancedIntentService) target, (Intent) argument, task);
                return;
        }
    }

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;
        ((String[]) target)[0] = s;
        ((Semaphore) argument).release();
    }

    @Override
    public FutureResult apply(Object o) {
        List list = (List) o;
        CaptureSessionBase session = (CaptureSessionBase) target;
        session.getClass();
        Logger.debug("SyncCaptureSessionBase", "[" + session + "] getSurface...done");
        FailedFuture surfacesFuture;
        // A null entry fails the whole result, and the index of the first null picks its
        // DeferredSurface. Example: with [s0, null, s2], index 1 selects argument.get(1), which
        // goes into the RequestException that CameraConfigFailureCallback matches against a
        // session's surfaces.
        if (list.contains(null)) {
            int indexOf = list.indexOf(null);
            DeferredSurface surface = (DeferredSurface) ((ArrayList) argument).get(indexOf);
            RequestException closed = new RequestException("Surface closed", surface);
            surfacesFuture = new FailedFuture(closed, 1);
        } else {
            // An empty list fails directly with IllegalArgumentException; otherwise the list is
            // wrapped in an immediate future.
            if (list.isEmpty()) {
                IllegalArgumentException e = new IllegalArgumentException("Unable to open capture session without surfaces");
                return new FailedFuture(e, 1);
            }

            surfacesFuture = Logger.immediateFuture(list);
        }

        return surfacesFuture;
    }

}
