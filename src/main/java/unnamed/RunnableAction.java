/*
 * Packs a deferred task into one Runnable: actionId picks a branch of run(), which casts target
 * and argument to the types that branch expects and then calls into them. run() keeps no state of
 * its own between calls; all effects land on the target or the argument. Some branches chain.
 * Branch 1 moves a captured image's temporary file into place and queues branch 2 on the saver's
 * executor to report the saved Uri. Other branches relay camera-state transitions, surface swaps,
 * media loading results, link and auto-start launches, and error display.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.messaging.ImageDownload;
import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.MainActivity;
import com.zalvolia.geo.ui.main.main.MainFragment;
import com.zalvolia.geo.ui.main.start.StartFragment;
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest;
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;
import com.zalvolia.wmcamkit.activities.video.TakeVideoActivity;
import com.zalvolia.wmcamkit.view.WMVideoCameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/** Runs one of several deferred tasks, selected by actionId. */
public final class RunnableAction implements Runnable {
    /**
     * Chooses the branch of run(); any value without its own case falls through to the default
     * branch.
     */
    public final int actionId;

    /**
     * Object the chosen branch acts on; its required type depends on actionId, and a mismatch only
     * shows up as a ClassCastException when run() executes.
     */
    public final Object target;

    /**
     * Payload for the branch, such as a file, Uri, Intent or surface; branch 11 checks this for
     * null, while the other branches use it as given.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so the pairing of actionId with the right
     * types is the caller's job.
     */
    public RunnableAction(int actionId, Object target, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public final void run() {
        // Every case returns right after its work, so no branch falls through into the next.
        switch (actionId) {
            case 0:
                TaskCompletionSource source = (TaskCompletionSource) argument;
                ImageDownload.a((ImageDownload) target, source);
                return;
            case 1:
                ImageSaver imageSaver = (ImageSaver) target;
                OutputDestination destination = imageSaver.destination;
                File temporaryFile = (File) argument;
                Exception exception = null;
                Uri outputUri = null;
                boolean errorOccurred = false;
                String errorMessage = null;
                try {
                    // Any existing file at the destination is removed first, because File.renameTo
                    // may fail when the target already exists on some platforms.
                    File outputFile = (File) destination.file;
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    // A failed rename is recorded rather than thrown, so the finally block still
                    // runs and the error is reported through the saver below.
                    if (!temporaryFile.renameTo(outputFile)) {
                        errorOccurred = true;
                        errorMessage = "Failed to rename file.";
                    }
                    outputUri = Uri.fromFile(outputFile);
                } catch (IllegalArgumentException e) {
                    errorOccurred = true;
                    errorMessage = "Failed to write destination file.";
                    exception = e;
                } finally {
                    // Runs on every path: after a successful rename the temporary path is gone and
                    // this does nothing, after a failure it removes the leftover temporary file.
                    temporaryFile.delete();
                }

                // Failures are reported with error code 1, with a null exception when only the
                // rename failed; success hands the Uri to branch 2 on the saver's executor.
                if (errorOccurred) {
                    imageSaver.notifyError(1, errorMessage, exception);
                } else {
                    try {
                        imageSaver.executor.execute(new RunnableAction(2, imageSaver, outputUri));
                    } catch (RejectedExecutionException e) {
                        Logger.error("ImageSaver",
                                "Application executor rejected executing OnImageSavedCallback.onImageSaved callback. Skipping.");
                    }
                }
                return;
            case 2:
                ImageSaver imageSaver12 = (ImageSaver) target;
                Uri savedUri = (Uri) argument;
                // The saved Uri is wrapped with index 23 before being passed on to the photo
                // activity.
                IndexedWrapper savedResult = new IndexedWrapper(savedUri, 23);
                MultiTypeHolder photoRequest = (MultiTypeHolder) imageSaver12.photoHolder.primary;
                TakePhotoActivity photoActivity = (TakePhotoActivity) photoRequest.primary;
                try {
                    TakePhotoActivity.onImageSaved2(photoActivity, (File) photoRequest.secondary, savedResult);
                } catch (Throwable e) {
                    Log.e("TakePhotoActivity", "onImageSaved error", e);
                }
                // Cleared even when the callback throws, since the Throwable is caught above, so a
                // failed save does not block the next capture.
                photoActivity.capturing = false;
                return;
            case 3:
                int exceptionCode = JobInfoSchedulerService.e;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                return;
            case 4:
                BusHolder busHolder = (BusHolder) target;
                ControllerState completedState = (ControllerState) argument;
                ((ObservableData) busHolder.primary).removeObserver(completedState);
                return;
            case 5:
                ControllerState controllerState = (ControllerState) target;
                // Transitions that arrive after the state was deactivated are ignored entirely.
                if (controllerState.active.get()) {
                    Transition controllerTransition = (Transition) argument;
                    StreamStateController controller = controllerState.controller;
                    CameraState cameraState = controllerTransition.state;
                    StreamState idle = StreamState.IDLE;
                    // The four closing or released states go to the else branch, the three opening
                    // states may start the flow, and any other state leaves the controller
                    // unchanged.
                    if (cameraState != CameraState.CLOSING && cameraState != CameraState.CLOSED
                            && cameraState != CameraState.RELEASING && cameraState != CameraState.RELEASED) {
                        if ((cameraState == CameraState.OPENING || cameraState == CameraState.OPEN
                                || cameraState == CameraState.PENDING_OPEN) && !controller.flowStarted) {
                            // Stream state is reset to IDLE before the new flow begins.
                            controller.updateStreamState(idle);
                            ArrayList callbacks = new ArrayList<>();
                            CameraInfoSource cameraInfo = (CameraInfoSource) controller.cameraInfo;
                            // Builds an asynchronous chain of the start future and then two
                            // StreamStateStep stages, all on direct executors, so each stage runs
                            // on the thread that completed the stage before it.
                            ChainedFuture startFuture = ChainedFuture.from(
                                    FutureAdapter.getFuture(new MultiCallback(controller, cameraInfo, callbacks, 4)));
                            StreamStateStep firstStep = new StreamStateStep(controller);
                            DirectExecutor firstExecutor = ExecutorProvider.directExecutor();
                            ListenableResult openedFuture = Logger.transformAsync(startFuture, firstStep, firstExecutor);
                            StreamStateStep secondStep = new StreamStateStep(controller);
                            DirectExecutor secondExecutor = ExecutorProvider.directExecutor();
                            ChainedFuture chainedFlow = Logger.transformAsync(
                                    openedFuture, new IndexedWrapper(secondStep, 13), secondExecutor);
                            // The chain is kept on the controller so the closing path below can
                            // cancel it.
                            controller.flowFuture = chainedFlow;
                            MultiFutureCallback completion =
                                    new MultiFutureCallback(controller, callbacks, cameraInfo, 18, false);
                            DirectExecutor listenerExecutor = ExecutorProvider.directExecutor();
                            // The completion listener gets the same callbacks list that was handed
                            // to the start future.
                            chainedFlow.addListener(new ClientUnregisterRunnable(0, chainedFlow, completion), listenerExecutor);
                            controller.flowStarted = true;
                        }
                    } else {
                        controller.updateStreamState(idle);
                        // The pending chain is cancelled without interrupting (cancel(false)) and
                        // its reference dropped, so a later open builds a fresh chain.
                        if (controller.flowStarted) {
                            controller.flowStarted = false;
                            Future pendingFlow = (ChainedFuture) controller.flowFuture;
                            if (pendingFlow != null) {
                                pendingFlow.cancel(false);
                                controller.flowFuture = null;
                            }
                        }
                    }
                }
                return;
            case 6:
                int squareIconResId = MainActivity.squareIconResId;
                Intent autoStartIntent = (Intent) argument;
                final MainActivity activity = (MainActivity) target;
                try {
                    activity.getDeviceInfo().getBrand();
                    activity.startActivityForResult(autoStartIntent, 37);
                } catch (Throwable e) {
                    activity.getDeviceInfo().getBrand();
                    Log.e("MainActivity", "Add to auto start error", e);
                    MultiTypeHolder binding = activity.binding;
                    Runnable task = new AutoStartRunnable(activity, 2);
                    ConstraintLayout page = (ConstraintLayout) binding.primary;
                    page.post(task);
                }
                return;
            case 7:
                ActionEvent locationData = (ActionEvent) argument;
                MainFragment target2 = (MainFragment) target;
                // The payload holds the action type as a boxed Number plus the location; both are
                // unpacked and passed on with false as the last argument.
                int actionType = ((Number) ((ActionRequest) locationData.payload).actionType).intValue();
                TimeTrackingLocationRequest location =
                        (TimeTrackingLocationRequest) ((ActionRequest) locationData.payload).location;
                target2.handleAction(actionType, location, false);
                return;
            case 8:
                final Sink targetSink = (Sink) target;
                Receiver sinkConsumer = (Receiver) argument;
                sinkConsumer.accept(targetSink);
                return;
            case 9:
                SurfaceRequestHandler targetPlayer = (SurfaceRequestHandler) target;
                FutureHolder message = (FutureHolder) argument;
                targetPlayer.onSurfaceRequested(message);
                return;
            case 10:
                ClientHolder callback = (ClientHolder) target;
                FutureHolder state = (FutureHolder) argument;
                ((PreviewView) callback.delegate).M.g(state);
                return;
            case 11:
                SessionHandle signal = (SessionHandle) target;
                // The session is finished before the optional listener hears of it; a null
                // listener just skips notification, and a listener always receives null as its
                // result.
                signal.finish();
                ResultListener action = (ResultListener) argument;
                if (action != null) {
                    action.onResult(null);
                }
                return;
            case 12:
                Holder targetHolder = (Holder) target;
                SessionHandle session = targetHolder.primary;
                Receiver playerConsumer = (Receiver) argument;
                // Only the holder's primary session is passed to the consumer.
                playerConsumer.accept(session);
                return;
            case 13:
                MessageDispatcher handler = (MessageDispatcher) target;
                StateUpdate notification = (StateUpdate) argument;
                // Holding the dispatcher's lock keeps the message list from changing while each
                // pending message is finished with the same update.
                synchronized (handler.lock) {
                    for (MessageX pending : (ArrayList<MessageX>) handler.messages) {
                        pending.finishInSelfThread(notification, false);
                    }
                }
                return;
            case 14:
                int MAX_START_DELAY_MS = 1000;
                int DELAY_UPDATE_PROFILE_MS = 5000;
                Handler mainHandler;
                // On API 28 and later the handler is created async, so its messages are not held
                // back by synchronization barriers on the main looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    mainHandler = HandlerFactory.createAsync(Looper.getMainLooper());
                } else {
                    Looper mainLooper = Looper.getMainLooper();
                    mainHandler = new Handler(mainLooper);
                }
                // The random part lies in [0, 1000) ms, and the max guard keeps the bound at least
                // 1 as nextInt requires a positive bound; with a draw of 437 the task runs 5437 ms
                // later, so the total is always between 5000 and 5999 ms.
                int delayMs = new Random().nextInt(Math.max(MAX_START_DELAY_MS, 1));
                Context context = (Context) argument;
                mainHandler.postDelayed(new ContextRunnable(context, 1), delayMs + DELAY_UPDATE_PROFILE_MS);
                return;
            case 15:
                TrackLoader loader = (TrackLoader) target;
                SeekSource unknownPositionSeekMap = (SeekSource) argument;
                // With icy headers present, a constant seek map carrying the large negative
                // sentinel duration replaces the given map, yet the stored duration below still
                // comes from the given map.
                loader.seekMap = loader.icyHeaders == null
                        ? unknownPositionSeekMap
                        : new ConstantSeekMap(-9223372036854775807L);
                loader.durationUs = unknownPositionSeekMap.getDurationUs();
                // Live needs both an unknown length (-1) and the same sentinel duration; for
                // example, length -1 with that sentinel gives isLive true and dataType 7, while
                // any known length gives dataType 1.
                loader.isLive = loader.length == -1L
                        && unknownPositionSeekMap.getDurationUs() == -9223372036854775807L;
                loader.dataType = loader.isLive ? 7 : 1;
                loader.listener.onSourceInfoRefreshed(unknownPositionSeekMap.isSeekable(), loader.isLive, loader.durationUs);
                // Preparation is finished only once; an already prepared loader just gets the
                // refreshed source info.
                if (!loader.prepared) {
                    loader.maybeFinishPrepare();
                }
                return;
            case 16:
                ImageListener imageListener = (ImageListener) target;
                Bitmap bitmap = (Bitmap) argument;
                imageListener.delegate.onBitmap(bitmap);
                return;
            case 17:
                TypefaceCallbackBase target4 = (TypefaceCallbackBase) target;
                Typeface typeface = (Typeface) argument;
                target4.onTypefaceReady(typeface);
                return;
            case 18:
                androidx.fragment.app.f dispatcher = (androidx.fragment.app.f) target;
                androidx.fragment.app.w operation = (androidx.fragment.app.w) argument;
                // The operation is removed from both of the dispatcher's collections; removing an
                // element that is absent changes nothing.
                dispatcher.b.remove(operation);
                dispatcher.c.remove(operation);
                return;
            case 19:
                SurfaceHolderHost holder = (SurfaceHolderHost) target;
                // The previous texture and surface are remembered so they can be released once the
                // player has switched to the new surface.
                SurfaceTexture oldTexture = holder.surfaceTexture;
                Surface oldSurface = holder.surface;
                holder.surfaceTexture = (SurfaceTexture) argument;
                Surface newSurface = new Surface(holder.surfaceTexture);
                holder.surface = newSurface;
                PlayerListener callback3 = holder.player;
                // Without an attached player the new surface is only stored on the holder.
                if (callback3 != null) {
                    PlayerImpl playerImpl = (PlayerImpl) callback3;
                    playerImpl.verifyApplicationThread();
                    playerImpl.removeSurfaceCallbacks();
                    playerImpl.sendRendererMessage(2, 8, null);
                    playerImpl.setVideoOutputInternal(newSurface, false);
                    playerImpl.maybeNotifySurfaceSizeChanged(-1, -1);
                }
                // Release happens only after the switch above, so this path never leaves the
                // player on a released surface; on the first call both old values are null and
                // nothing is released.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            case 20:
                String url = (String) argument;
                StartFragment startFragment = (StartFragment) target;
                String goToUrl = url;
                Uri uri = Uri.parse(goToUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK lets the view intent start as a new task, outside the
                // fragment's own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    TypefaceCallbackBase.prepareLink(startFragment.getContext(), goToUrl);
                    startFragment.startActivity(intent);
                } catch (Throwable e) {
                    Log.e("StartFragment", "pair error", e);
                    SendAllState state2 = startFragment.sendAllState;
                    if (state2 != null) {
                        ProgressBar progressBar = (ProgressBar) state2.progressBar;
                        if (progressBar.getVisibility() != View.GONE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    // getContext() returns null once the fragment is detached, and in that case no
                    // dialog is shown.
                    Context context2 = startFragment.getContext();
                    if (context2 != null) {
                        DialogBuilder dialogBuilder = new DialogBuilder(context2);
                        dialogBuilder.setMessage(R.string.start_pair_error);
                        dialogBuilder.setPositiveButton(R.string.ok, new DialogClickListener(
                                    0)).create()
                                .show();
                    }
                }
                return;
            case 21:
                SurfaceViewImplementation impl = (SurfaceViewImplementation) target;
                FutureHolder input2 = (FutureHolder) argument;
                SurfaceViewImpl iPreviewProcessor = impl.surfaceHolderCallback;
                // The previous request is cancelled before the new one is stored, so only one
                // surface request is pending at a time.
                iPreviewProcessor.cancelPreviousRequest();
                iPreviewProcessor.surfaceRequest = input2;
                Size size = (Size) iPreviewProcessor.surfaceRequest.resolution;
                iPreviewProcessor.targetSize = size;
                iPreviewProcessor.surfaceProvided = false;
                // If no fitting surface is ready yet, the holder is given the requested size so
                // the next surface is created at that resolution, and the request stays pending.
                if (!iPreviewProcessor.tryToComplete()) {
                    Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                    iPreviewProcessor.implementation.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    return;
                }
                return;
            case 22:
                CanceledResult error = (CanceledResult) argument;
                String cameraErrorMessage = error.getMessage();
                // A null error message falls back to the generic text "Camera error".
                if (cameraErrorMessage == null) {
                    cameraErrorMessage = "Camera error";
                }
                int classMarker = TakePhotoActivity.classMarker;
                ((TakePhotoActivity) target).showErrorToast(cameraErrorMessage);
                return;
            case 23:
                int photoClassMarker = TakePhotoActivity.classMarker;
                TakePhotoActivity activity2 = (TakePhotoActivity) argument;

                File file = activity2.getOutputFile();
                // lensFacing 1 yields 0 and every other value yields 1.
                int isFront = activity2.cameraManager.lensFacing == 1 ? 0 : 1;
                Bitmap bitmap2 = (Bitmap) target;
                activity2.detectFaces(new EmojiCompatState(bitmap2, file, null, 0, 0, isFront));
                // The flag is cleared after face detection has been started, which allows the next
                // capture.
                activity2.capturing = false;
                return;
            // case 24 (TakeVideoActivity's recording start) is moved to RecordStartRunnable.
            case 25:
                FutureHolderOwner owningClass = (FutureHolderOwner) target;
                FutureHolder input = (FutureHolder) argument;
                // The pending request is cleared only when the completed one is the same object,
                // so a stale completion leaves a newer pending request intact.
                if (owningClass.pendingRequest != null && owningClass.pendingRequest == input) {
                    owningClass.pendingRequest = null;
                    owningClass.pendingFuture = null;
                }
                // The not-in-use listener fires at most once, since it is cleared right after
                // being called.
                if (owningClass.notInUseListener != null) {
                    owningClass.notInUseListener.onSurfaceNotInUse();
                    owningClass.notInUseListener = null;
                }
                return;
            case 26:
                TokenScheduler scheduler = (TokenScheduler) target;
                Token token = (Token) argument;
                scheduler.listener.startWork(token, 3);
                return;
            case 27:
                UserMetadata userMetadata = (UserMetadata) target;
                List entryListCopy = (List) argument;
                UserMetadata.b(userMetadata, entryListCopy);
                return;
            case 28:
                PlayerHostCallback targetPlayer2 = (PlayerHostCallback) target;
                int sdkVersion = Platform.sdkInt;
                EventDispatcher eventDispatcher = targetPlayer2.host.player.analyticsCollector;
                eventDispatcher.sendEvent(eventDispatcher.currentEventTime(), 1024, new EventAction(11));
                return;
            // Every actionId without its own case, including negative values, lands here and must
            // carry a PlayerHostCallback and a Surface.
            default:
                PlayerHostCallback targetPlayer3 = (PlayerHostCallback) target;
                int sdkVersion2 = Platform.sdkInt;
                final PlayerImpl impl2 = targetPlayer3.host.player;
                EventDispatcher eventDispatcher2 = impl2.analyticsCollector;
                final Surface targetSurface = (Surface) argument;
                EventTimeInfo eventTime = eventDispatcher2.currentEventTime();
                eventDispatcher2.sendEvent(eventTime, 1027, new SurfaceEventAction(eventTime, targetSurface, 1));
                // Views are hidden only if this surface is still the player's current video
                // output, and INVISIBLE keeps their layout space.
                if (impl2.videoOutput == targetSurface) {
                    for (ListenerHolder viewHolder : (CopyOnWriteArraySet<ListenerHolder>) impl2.listeners) {
                        View shutterView = viewHolder.owner.view;
                        if (shutterView != null) {
                            shutterView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                return;
        }
    }
}
