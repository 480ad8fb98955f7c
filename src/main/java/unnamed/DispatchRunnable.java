/*
 * Runs one of many unrelated deferred actions, chosen by the caseIndex fixed at construction and
 * applied to target, which each branch casts to the type it expects. Index 2, and any index above
 * 20, reach the default branch, which completes a CompletionHandler. Branches share no state.
 * Several of them (render target, video surface, subscription) clear or flag their target, so a
 * second run of the same instance does nothing more.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.k2.zoomimageview.ZoomImageView;
import com.zalvolia.geo.ui.main.points.PointsFragment;
import com.zalvolia.my.components.editfields.WMEditText;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;
import com.zalvolia.my.svc.IncomingEventScreenService;
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity;

import java.util.Iterator;

public final class DispatchRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;

    public DispatchRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                {
                    // Case 0 reports cancellation: an error with code 0 is wrapped in a
                    // ResultDispatchRunnable with index 22 and posted to the activity's UI thread,
                    // and requestPending is cleared both before and after posting.
                    RequestError error = new RequestError(0, "Request is canceled", null);
                    TakePhotoActivity activity = (TakePhotoActivity) ((PhotoSession) ((RequestCallback) this.target).host).activity;
                    activity.requestPending = false;
                    activity.runOnUiThread(new ResultDispatchRunnable(22, activity, error));
                    activity.requestPending = false;
                    return;
                }
            case 1:
                ((PendingAction) this.target).perform();
                return;
            case 3:
                {
                    RecyclerView recyclerView = (RecyclerView) this.target;
                    // Nothing happens while a0 is set. Otherwise the layout manager smooth-scrolls
                    // to position 0, and a missing layout manager is only logged.
                    if (!recyclerView.a0) {
                        ScrollingLayoutManager layoutManager = recyclerView.O;
                        if (layoutManager == null) {
                            Log.e("RecyclerView",
                                    "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        } else {
                            layoutManager.smoothScrollTo(0, recyclerView);
                        }
                    }
                    return;
                }
            case 4:
                {
                    PointsFragment fragment = (PointsFragment) this.target;
                    PointsBinding binding = fragment.binding;
                    RecyclerAdapter adapter;
                    // Any missing link (no binding, an adapter of another type, or no PointItem
                    // among the items) leaves event null, and onEventSelected is still called with
                    // it.
                    if (binding != null) {
                        adapter = ((RecyclerView) binding.list).getAdapter();
                    } else {
                        adapter = null;
                    }
                    PointsAdapter pointsAdapter;
                    if (adapter instanceof PointsAdapter) {
                        pointsAdapter = (PointsAdapter) adapter;
                    } else {
                        pointsAdapter = null;
                    }
                    WMGeoEvent2 event = null;
                    if (pointsAdapter != null) {
                        // the first point item in the list supplies the event
                        Iterator iterator = pointsAdapter.items.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if (item instanceof PointItem) {
                                event = ((PointItem) item).event;
                                break;
                            }
                        }
                    }
                    fragment.onEventSelected(event);
                    return;
                }
            // quitSafely lets the looper finish the messages already due and drops later ones,
            // rather than stopping at once.
            case 5:
                {
                    ((HandlerThread) this.target).quitSafely();
                    return;
                }
            case 6:
                {
                    ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                    int resumed = tracker.resumedCount;
                    LifecycleRegistryImpl registry = tracker.registry;
                    // ON_PAUSE goes out only when no activity is resumed. ON_STOP goes out only
                    // when none is started and a pause was sent, so it never comes before a pause.
                    // For example, resumed 0 and started 1 sends only ON_PAUSE.
                    if (resumed == 0) {
                        tracker.pauseSent = true;
                        registry.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    if (tracker.startedCount == 0 && tracker.pauseSent) {
                        registry.handleEvent(LifecycleEvent.ON_STOP);
                        tracker.stopSent = true;
                    }
                    return;
                }
            case 7:
                {
                    RenderTarget renderTarget = (RenderTarget) this.target;
                    Object lock = renderTarget.lock;
                    // Holding the lock and checking released means teardown happens at most once
                    // per RenderTarget. The output is stopped before it is closed, and the release
                    // callback fires only after the input surface is released.
                    synchronized (lock) {
                        if (!renderTarget.released) {
                            renderTarget.output.stop();
                            renderTarget.output.close();
                            renderTarget.inputSurface.release();
                            renderTarget.releaseCallback.onReleased();
                            renderTarget.released = true;
                        }
                    }
                    return;
                }
            case 8:
                ((ScheduledTask) this.target).execute();
                return;
            case 9:
                {
                    SettleRunnable settle = (SettleRunnable) this.target;
                    settle.pending = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) settle.behavior;
                    DragHelper dragHelper = behavior.i;
                    // pending is cleared before anything else. While the drag helper is still
                    // settling, the same target state is rescheduled; otherwise, when h equals 2,
                    // the target state is passed to w.
                    if (dragHelper != null && dragHelper.isSettling()) {
                        settle.schedule(settle.targetState);
                    } else if (behavior.h == 2) {
                        behavior.w(settle.targetState);
                    }
                    return;
                }
            case 10:
                {
                    VideoSurfaceHolder holder = (VideoSurfaceHolder) this.target;
                    Surface surface = holder.surface;
                    if (surface != null) {
                        PlayerRef player = holder.player;
                        if (player != null) {
                            PlayerImpl playerImpl = (PlayerImpl) player;
                            playerImpl.verifyThread();
                            // The player is detached only when its current output is this very
                            // surface, so a surface the player has already replaced is left alone;
                            // the size reported afterwards is 0 by 0.
                            if (surface == playerImpl.videoOutput) {
                                playerImpl.verifyThread();
                                playerImpl.detachSurfaceCallbacks();
                                playerImpl.setOutput(null, false);
                                playerImpl.notifySurfaceSizeChanged(0, 0);
                            }
                        }
                        // Texture and surface are released separately, since either may be null.
                        SurfaceTexture texture = holder.surfaceTexture;
                        Surface currentSurface = holder.surface;
                        if (texture != null) {
                            texture.release();
                        }
                        if (currentSurface != null) {
                            currentSurface.release();
                        }
                        // Nulling both fields makes a repeat run skip the whole branch, because
                        // the branch starts by checking surface.
                        holder.surfaceTexture = null;
                        holder.surface = null;
                    }
                    return;
                }
            case 11:
                ((RepeatingTask) this.target).tick();
                return;
            case 12:
                {
                    ((CancellableFuture) ((FutureHolder) this.target).future).cancel(true);
                    return;
                }
            case 13:
                {
                    SubscriptionOwner owner = (SubscriptionOwner) this.target;
                    Subscription subscription = owner.subscription;
                    // Disposing and then nulling the subscription makes a second run a no-op.
                    if (subscription != null) {
                        subscription.dispose();
                        owner.subscription = null;
                    }
                    return;
                }
            case 14:
                {
                    StateObserver observer = (StateObserver) this.target;
                    // The observer passes itself as the argument of its own onUpdate.
                    observer.onUpdate(observer);
                    return;
                }
            case 15:
                ViewRefresher.refresh((ViewRefresher) this.target);
                return;
            case 16:
                ((TextInputLayout) this.target).F.requestLayout();
                return;
            case 17:
                UserMetadata.a((UserMetadata) this.target);
                return;
            case 18:
                {
                    // Focus is requested both before and after the service lookup. Flag 2 is
                    // InputMethodManager.SHOW_FORCED. Any Throwable, such as one from a null
                    // service, is logged under KeyboardHelper's class name rather than thrown.
                    View editText = (WMEditText) this.target;
                    editText.requestFocus();
                    Context context = editText.getContext();
                    try {
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService("input_method");
                        editText.requestFocus();
                        inputManager.showSoftInput(editText, 2);
                    } catch (Throwable error) {
                        Log.e(KeyboardHelper.class.getName(), error.getMessage(), error);
                    }
                    return;
                }
            case 19:
                {
                    QueuedWorker worker = (QueuedWorker) this.target;
                    // The worker is not run here: a WorkerDispatchRunnable with index 21 wrapping
                    // it is queued on the worker's own executor.
                    WorkerDispatchRunnable task = new WorkerDispatchRunnable(worker, 21);
                    ((TaskQueue) worker.executor).execute(task);
                    return;
                }
            case 20:
                ZoomImageView.c((ZoomImageView) this.target);
                return;
            default:
                ((CompletionHandler) this.target).complete();
                return;
        }
    }
}
