/*
 * Bundles many unrelated deferred actions into one Runnable. A constructor stores an integer kind
 * and a target object, and run() switches on kind, casts target to the type that branch expects
 * and performs one action on it. The actions include recreating an activity, sending a bandwidth
 * analytics event, rebuilding camera pipelines after a reset, finishing sheet show or hide
 * transitions, cancelling futures and jobs, loading emoji fonts and starting a delegated worker
 * once its constraints hold. The longer actions for kinds 18, 26 and 27 live in private helpers
 * that run() calls. Apart from these two final fields, the object keeps no state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.camera.view.PreviewView;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.installations.FirebaseInstallations;
import com.zalvolia.geo.R;
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;
import com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.camerax.GraphicOverlay;

import io.objectbox.BoxStore;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner2 implements Runnable {
    /**
     * Selects the branch of run(). The matching target must have the type that branch casts to, or
     * run() throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Fixes kind 2 and keeps only the event. The code and the two long values are not stored.
     */
    public TaskRunner2(BandwidthSampleEvent event, int code, long firstValue, long secondValue) {
        this.kind = 2;
        this.target = event;
    }

    /**
     * Fixes kind 5 and keeps only the task. The signal argument is not stored.
     */
    public TaskRunner2(CameraResetTask task, ResetSignal signal) {
        this.kind = 5;
        this.target = task;
    }

    /**
     * General form: the caller chooses the kind, so the caller must also pass a target of the
     * matching type.
     */
    public TaskRunner2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 27. Clears the queue's pending task and, if a request was queued, detaches it and hands
     * it to process. Every step runs while holding the queue's lock.
     */
    private final void cancelPending() {
        RequestQueue queue = (RequestQueue) this.target;
        synchronized (queue.lock) {
            queue.pendingTask = null;
            QueuedRequest request = queue.queuedRequest;
            if (request != null) {
                // The field is nulled before process runs, so the same request is not processed
                // twice if process queues a new one.
                queue.queuedRequest = null;
                queue.process(request);
            }
        }
    }

    /**
     * Kind 26. Fetches a font, builds a Typeface and metadata from the memory-mapped file, and
     * reports to the loader's callback. Any throwable reaches onFailed instead, and cleanUp runs
     * on both paths.
     */
    private final void loadEmojiFonts() {
        FontLoader loader = (FontLoader) this.target;
        synchronized (loader.lock) {
            // If no callback is registered, the method returns before any fetch work starts.
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = loader.fetchFont();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any non-zero result code, including 2, becomes an exception that the outer catch
            // turns into an onFailed call.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            SendAllState sendAllState;
            try {
                // Two trace sections are nested here. Each path, normal or throwing, ends both of
                // them: the inner one before the outer one.
                int traceLevel = TraceSupport.level;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontFetcher fetcher = loader.fetcher;
                Context context = loader.context;
                fetcher.getClass();
                Typeface typeface = TypefaceFactory.impl.createFromFontInfo(context, new FontInfo[]{fontInfo}, 0);
                MappedByteBuffer buffer = FontFiles.mapFile(loader.context, fontInfo.uri);
                // Both the mapped buffer and the typeface are required. If either is null, the
                // failure path runs.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    sendAllState = new SendAllState(typeface, PendingIntents.parseMetadata(buffer));
                } catch (Throwable th) {
                    int innerTraceLevel = TraceSupport.level;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th2) {
                int outerTraceLevel = TraceSupport.level;
                Trace.endSection();
                throw th2;
            }
            Trace.endSection();
            // The callback is read again under the lock. If it was cleared while the font loaded,
            // the result is dropped and only cleanUp runs.
            synchronized (loader.lock) {
                XmlTextReader xmlTextReader = loader.callback;
                if (xmlTextReader != null) {
                    xmlTextReader.onLoaded(sendAllState);
                }
            }
            loader.cleanUp();
        } catch (Throwable th3) {
            synchronized (loader.lock) {
                XmlTextReader failedReader = loader.callback;
                if (failedReader != null) {
                    failedReader.onFailed(th3);
                }
            }
            loader.cleanUp();
        }
    }

    /**
     * Kind 18. Reads a worker class name from the input under the ConstraintTrackingWorker key and
     * creates that worker. It then sets Retry or Failure on J, or starts the delegate when all
     * constraints of its work spec hold.
     */
    private final void startDelegate() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        NullChecks.checkParameterNotNull(constraintTrackingWorker, "this$0");
        // If J already holds a CancelledMarker, nothing is done.
        if (!(constraintTrackingWorker.J.value instanceof CancelledMarker)) {
            Object obj = constraintTrackingWorker.D.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            // A missing or non-String value yields null and is treated like an empty name.
            String className = obj instanceof String ? (String) obj : null;
            WorkLogger logger = WorkLogger.get();
            // A null or empty class name ends with a failure result instead of an attempt to
            // create a worker.
            if (className == null || className.length() == 0) {
                logger.error(ConstraintTracking.TAG, "No worker to delegate to.");
                constraintTrackingWorker.J.set(new FailureResult());
                return;
            }
            WorkerCreator workerCreator = constraintTrackingWorker.D.e;
            Context context = constraintTrackingWorker.e;
            WorkerParameters workerParameters = constraintTrackingWorker.G;
            workerCreator.getClass();
            DelegateWorker delegate = WorkerCreator.createWorker(context, className, workerParameters);
            // The created worker is stored in K before the null check, so K is null after a failed
            // creation.
            constraintTrackingWorker.K = delegate;
            if (delegate == null) {
                logger.debug(ConstraintTracking.TAG, "No worker to delegate to.");
                constraintTrackingWorker.J.set(new FailureResult());
                return;
            }
            WorkManagerCore workManager = WorkManagerCore.getInstance(constraintTrackingWorker.e);
            WorkSpecRecord workSpec = workManager.database.workSpecDao().getWorkSpec(constraintTrackingWorker.D.a.toString());
            // If no work spec matches the id from D.a, the result is a failure.
            if (workSpec == null) {
                SettableTaskFuture resultFuture = constraintTrackingWorker.J;
                String tag = ConstraintTracking.TAG;
                resultFuture.set(new FailureResult());
                return;
            }
            ConstraintsTracker tracker = new ConstraintsTracker(workManager.trackers);
            ListeningJob job = ConstraintListening.listen(tracker, workSpec, (TaskDispatcher) workManager.taskExecutor.dispatcher, constraintTrackingWorker);
            // Kind 19 cancels the ListeningJob, so completing J in any way also stops the
            // constraint listening started above.
            constraintTrackingWorker.J.addListener(new TaskRunner2(job, 19), new InlineExecutor(3));
            if (tracker.areAllConstraintsMet(workSpec)) {
                logger.debug(ConstraintTracking.TAG, "Constraints met for delegate ".concat(className));
                try {
                    DelegateWorker delegateWorker = constraintTrackingWorker.K;
                    NullChecks.checkNotNull(delegateWorker);
                    // startWork runs only after every constraint has been checked as met. The
                    // delegate's result future is then given a kind-13 DualTargetRunnable listener
                    // that runs on D.c.
                    ListenableResult result = delegateWorker.startWork();
                    result.addListener(new DualTargetRunnable(13, constraintTrackingWorker, result), constraintTrackingWorker.D.c);
                    return;
                } catch (Throwable th) {
                    String tag = ConstraintTracking.TAG;
                    String message = TextUtil.concat("Delegated worker ", className, " threw exception in startWork.");
                    // Level 3 is android.util.Log.DEBUG, so the stack trace is logged only when
                    // the logger's minimum level allows debug output.
                    if (logger.minLevel <= 3) {
                        Log.d(tag, message, th);
                    }
                    synchronized (constraintTrackingWorker.H) {
                        if (constraintTrackingWorker.I) {
                            logger.debug(tag, "Constraints were unmet, Retrying.");
                            constraintTrackingWorker.J.set(new RetryResult());
                        } else {
                            constraintTrackingWorker.J.set(new FailureResult());
                        }
                    }
                    return;
                }
            }
            // Constraints that are not met at start lead to a retry result, not a failure.
            logger.debug(ConstraintTracking.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
            constraintTrackingWorker.J.set(new RetryResult());
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int relaunchFlag;
        Object obj = null;
        boolean r1 = false;
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From SDK 28 on, a plain recreate is used.
                    if (sdkInt >= 28) {
                        Class threadClass = ActivityRestarter.activityThreadClass;
                        activity.recreate();
                        break;
                    } else {
                        Class threadClass = ActivityRestarter.activityThreadClass;
                        // relaunchFlag is 1 only on SDK 26 and 27. For example, on SDK 25 it is 0,
                        // so the reflective requestRelaunch method does not have to exist.
                        if (sdkInt == 26) {
                            relaunchFlag = 1;
                        } else {
                            relaunchFlag = sdkInt == 27 ? 1 : 0;
                        }
                        Method method = ActivityRestarter.requestRelaunchMethod;
                        // The reflective path needs at least one perform-stop method, plus the
                        // relaunch method on SDK 26 and 27. If these are missing, the plain
                        // recreate at the end is used.
                        if ((relaunchFlag == 0 || method != null) && (ActivityRestarter.performStopMethod != null || ActivityRestarter.performStopWithReasonMethod != null)) {
                            try {
                                Object token = ActivityRestarter.tokenField.get(activity);
                                // If the token or the main thread object is null, control falls
                                // through to the plain recreate.
                                if (token != null) {
                                    Object activityThread = ActivityRestarter.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        // Lifecycle callbacks are registered before the relaunch.
                                        // A runnable carrying them and the token is posted to the
                                        // main handler.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = ActivityRestarter.mainHandler;
                                        handler.post(new ClientUnregisterRunnable(1, callbacks, token));
                                        // SDK 26 and 27 call the reflective relaunch with the
                                        // token and fixed arguments. Every other SDK here still
                                        // calls recreate, but with the callbacks in place.
                                        if (sdkInt == 26) {
                                            r1 = true;
                                        } else if (sdkInt == 27) {
                                            r1 = true;
                                        }
                                        try {
                                            if (r1) {
                                                method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // The cleanup runnable is posted in a finally block,
                                            // so it is queued even when invoke or recreate throws.
                                            handler.post(new DisconnectRunnable(2, application, callbacks));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable unused) {
                                // falls back to a plain recreate below
                            }
                        }
                        // Fallback for every case where the reflective path is unavailable or
                        // threw.
                        activity.recreate();
                        return;
                    }
                }
                break;
            case 1:
                ActionItemView actionItemView = (ActionItemView) this.target;
                // Tints the action item's icon drawable with the overflow menu icon color resolved
                // from the view's context.
                DrawableTinting.setTint(actionItemView.icon.getDrawable(), ContextColors.getColor(actionItemView.getContext(), R.color.wm_actionbar_overflowmenu_icon));
                break;
            case 2:
                BandwidthSampleEvent sampleEvent = (BandwidthSampleEvent) this.target;
                AnalyticsEventCollector collector = sampleEvent.collector;
                OptionsDialogBuilder tracker = (OptionsDialogBuilder) collector.queueTracker;
                // Picks the last element of the queue. When the queue is empty, obj stays null and
                // is passed on as it is.
                if (!((ImmutableSequence) tracker.queue).isEmpty()) {
                    ImmutableSequence queue = (ImmutableSequence) tracker.queue;
                    if (queue instanceof List) {
                        if (queue.isEmpty()) {
                            throw new NoSuchElementException();
                        }
                        // A List is indexed directly. For example, a size of 3 reads index 2.
                        obj = queue.get(queue.size() - 1);
                    } else {
                        // A non-List sequence is walked to its end. The loop keeps the element
                        // seen when hasNext turns false.
                        Iterator it = queue.iterator();
                        while (true) {
                            obj = it.next();
                            if (!it.hasNext()) {
                                break;
                            }
                        }
                    }
                }
                // The event id 1006 and an AnalyticsListenerCall of kind 10 go with the event time
                // computed for that last period key.
                collector.sendEvent(collector.eventTimeFor((MediaPeriodKey) obj), 1006, new AnalyticsListenerCall(10));
                break;
            case 3:
                BoxStore.r((String) this.target, true);
                BoxStore.U = null;
                break;
            case 4:
                ((DeferredTask) this.target).execute();
                break;
            case 5:
                CameraResetTask resetTask = (CameraResetTask) this.target;
                // useCaseKind selects the branch: 0 treats the use case as analysis, 1 as capture,
                // and any other value as preview.
                switch (resetTask.useCaseKind) {
                    case 0:
                        AnalysisUseCase analysis = (AnalysisUseCase) resetTask.useCase;
                        analysis.getClass();
                        // The analysis reset must run on the main thread. It then closes and drops
                        // any existing surface before detaching the analyzer.
                        ThreadChecks.checkMainThread();
                        SurfaceHandle surfaceHandle = analysis.deferrableSurface;
                        if (surfaceHandle != null) {
                            surfaceHandle.close();
                            analysis.deferrableSurface = null;
                        }
                        analysis.analyzer.detach();
                        String analysisCameraId = resetTask.cameraId;
                        // The pipeline is rebuilt only if the camera id is still the use case's
                        // current camera.
                        if (analysis.isCurrentCamera(analysisCameraId)) {
                            Size size = resetTask.resolution;
                            analysis.updateSessionConfig(analysis.createPipeline(analysisCameraId, (AnalysisSettings) resetTask.config, size).build());
                            analysis.notifyReset();
                        }
                        break;
                    case 1:
                        CaptureUseCase capture = (CaptureUseCase) resetTask.useCase;
                        String captureCameraId = resetTask.cameraId;
                        CaptureSettings captureSettings = (CaptureSettings) resetTask.config;
                        Size captureResolution = resetTask.resolution;
                        CaptureRequestProcessor processor = capture.requestProcessor;
                        List requests = Collections.emptyList();
                        if (processor != null) {
                            // Under the processor's lock, the pending requests are copied and then
                            // cleared, and the current request is detached.
                            synchronized (processor.lock) {
                                ArrayList unfinished = new ArrayList(processor.pendingRequests);
                                requests = unfinished;
                                processor.pendingRequests.clear();
                                CaptureRequest current = processor.currentRequest;
                                processor.currentRequest = null;
                                if (current != null) {
                                    RequestFuture requestFuture = processor.currentRequestFuture;
                                    // The current request is put back only if cancelling its
                                    // future succeeds, and it goes to the front. For example,
                                    // pending r2 and r3 with r1 cancelled gives r1, r2, r3.
                                    if (requestFuture != null && requestFuture.cancel(true)) {
                                        unfinished.add(0, current);
                                    }
                                }
                            }
                        }
                        // The old pipeline is cleared whether or not the camera is still current.
                        // If it is not current, the copied requests are not sent again.
                        capture.clearPipeline();
                        if (capture.isCurrentCamera(captureCameraId)) {
                            capture.sessionConfigBuilder = capture.createPipeline(captureCameraId, captureSettings, captureResolution);
                            if (capture.requestProcessor != null) {
                                Iterator requestIterator = requests.iterator();
                                while (requestIterator.hasNext()) {
                                    // Requests are sent again in list order after the new pipeline
                                    // is created, so a cancelled current request goes first.
                                    capture.requestProcessor.sendRequest((CaptureRequest) requestIterator.next());
                                }
                            }
                            capture.updateSessionConfig(capture.sessionConfigBuilder.build());
                            capture.notifyReset();
                        }
                        break;
                    default:
                        PreviewUseCase previewUseCase = (PreviewUseCase) resetTask.useCase;
                        String previewCameraId = resetTask.cameraId;
                        if (previewUseCase.isCurrentCamera(previewCameraId)) {
                            previewUseCase.updateSessionConfig(previewUseCase.createPipeline(previewCameraId, (PreviewSettings) resetTask.config, resetTask.resolution).build());
                            previewUseCase.notifyReset();
                        }
                        break;
                }
                break;
            case 6:
                StateSettleRunnable settleRunnable = (StateSettleRunnable) this.target;
                if (!settleRunnable.cancelled) {
                    // Completion expects the panel to be in phase 6. isOpening then chooses
                    // between finishing a show and finishing a hide.
                    Checks.checkState(((SheetController) settleRunnable.owner).panel.phase == 6, null);
                    if (((SheetController) settleRunnable.owner).isOpening()) {
                        ((SheetController) settleRunnable.owner).panel.completeShow(true);
                    } else {
                        ((SheetController) settleRunnable.owner).panel.completeHide(true);
                    }
                }
                break;
            case 7:
                ((PendingUpdate) this.target).perform();
                break;
            case 9:
                PendingCallbacks.dispatch(((ScheduledCall) this.target).subject);
                break;
            case 10:
                SettleRunnable closeRunnable = (SettleRunnable) this.target;
                // The hide is completed only while the owner is in phase 2. Any other phase leaves
                // it unchanged.
                if (closeRunnable.owner.phase == 2) {
                    closeRunnable.owner.completeHide(false);
                }
                break;
            case 11:
                ((ResultListener) this.target).onResult(null);
                break;
            case 12:
                Iterator updaters = ((LinkedHashSet) this.target).iterator();
                while (updaters.hasNext()) {
                    ViewUpdater updater = (ViewUpdater) updaters.next();
                    updater.getClass();
                    // Each updater receives itself as the argument. Iteration follows the
                    // LinkedHashSet insertion order.
                    updater.update(updater);
                }
                break;
            case 13:
                ((CarouselLayoutManager) this.target).l0();
                break;
            case 14:
                ((DialogHost) this.target).updateState(true);
                break;
            case 15:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                break;
            case 16:
                DeferredRunnable deferred = (DeferredRunnable) this.target;
                // The pending runnable runs at most once. It is cleared only after run returns, so
                // a throwing runnable stays pending.
                Runnable runnable = deferred.pending;
                if (runnable != null) {
                    runnable.run();
                    deferred.pending = null;
                    break;
                }
                break;
            case 17:
                RetryScheduler.fire((RetryScheduler) this.target);
                break;
            case 18:
                startDelegate();
                break;
            case 19:
                ((ListeningJob) this.target).cancel(null);
                break;
            case 20:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                NullChecks.checkParameterNotNull(coroutineWorker, "this$0");
                // G is cancelled only when H already holds a CancelledMarker.
                if (coroutineWorker.H.value instanceof CancelledMarker) {
                    coroutineWorker.G.cancel(null);
                    break;
                }
                break;
            case 21:
                BatchNotifier.dispatch(4, (ArrayList) this.target);
                break;
            case 22:
                int barState = DefaultTimeBar.s0;
                ((DefaultTimeBar) this.target).d(false);
                break;
            case 23:
                ((CancellableTask) this.target).cancel(true);
                break;
            case 24:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                // Copies the popup's showing state into the end icon's checked state and into the
                // stored flag, so the two match.
                boolean showing = dropdownDelegate.autoCompleteView.isPopupShowing();
                dropdownDelegate.setEndIconChecked(showing);
                dropdownDelegate.popupShowing = showing;
                break;
            case 25:
                FirebaseInstallations.d((FirebaseInstallations) this.target);
                break;
            case 26:
                loadEmojiFonts();
                break;
            case 27:
                cancelPending();
                break;
            case 28:
                ((PendingFuture) this.target).cancel(true);
                break;
            default:
                ((ExecutorService) this.target).shutdown();
                break;
        }
    }
}
