/*
 * Wraps one of several deferred actions in a single Runnable, chosen by kind. target, index and
 * payload mean something different for each kind. Depending on kind, run sets a typeface, calls
 * into a BottomSheetBehavior, or delivers an activity result to its callback or stores it for
 * later. Other kinds report an IntentSender failure as a result, record one child future's value
 * for a combining future, hand an intent to a result sink, or post a notification. Each caller
 * must pair kind with objects of the matching types, or the casts in run throw ClassCastException.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object payload;

    /**
     * Fills the same fields as the next constructor; only the argument order differs.
     */
    public ActionRunnable(Object t, int subIndex, Object payload, int kind) {
        this.kind = kind;
        this.target = t;
        this.index = subIndex;
        this.payload = payload;
    }

    public ActionRunnable(Object payload, Object t, int subIndex, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = t;
        this.index = subIndex;
    }

    /**
     * Always uses kind 1, with the view kept as the payload and the behavior as the target.
     */
    public ActionRunnable(BottomSheetBehavior t, View target, int subIndex) {
        this.kind = 1;
        this.target = t;
        this.payload = target;
        this.index = subIndex;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Typeface tf = (Typeface) this.target;
                // For kind 0, index is a Typeface style constant passed on to setTypeface.
                int style = this.index;
                ((TextView) this.payload).setTypeface(tf, style);
                return;
            }

            case 1: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                int childIndex = this.index;
                behavior.K((View) this.payload, childIndex, false);
                return;
            }

            case 2: {
                PendingInput rec = (PendingInput) this.payload;
                Object result = rec.value;
                int requestIndex = this.index;

                ResultRegistry dispatcher = (ActivityResultDispatcher) this.target;
                // index is mapped to a registry key; an index with no key makes this a no-op.
                String key = (String) dispatcher.indexToKey.get(requestIndex);
                if (key != null) {
                    RegistryEntry entry = (RegistryEntry) dispatcher.keyToEntry.get(key);
                    if (entry != null) {
                        ResultListener callback = entry.callback;
                        if (callback != null) {
                            // The key must still be pending; removing it means a second delivery
                            // for the same key finds it gone and drops the result.
                            if (dispatcher.pendingKeys.remove(key))
                                callback.accept(result);
                            return;
                        }
                    }
                    // With no entry or no callback, the result is kept under its key in
                    // pendingResults until a callback can take it.
                    dispatcher.unregistered.remove(key);
                    dispatcher.pendingResults.put(key, result);
                }
                return;

            }

            case 3: {
                int requestCode = this.index;

                // The SendIntentException travels as an extra, and result code 0 is
                // Activity.RESULT_CANCELED.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) (this.payload));
                ActivityResultDispatcher dispatcher = (ActivityResultDispatcher) this.target;

                dispatcher.dispatchResult(requestCode, 0, intent);
                return;
            }

            case 4: {
                Future future = (ChildFuture) this.payload;
                // For kind 4, index is this child's slot in the combiner's results list.
                int index = this.index;

                FutureCombiner combiner = (FutureCombiner) this.target;
                AtomicInteger remaining = combiner.remaining;
                ArrayList results = combiner.results;
                Future future2 = combiner.future;

                // Once the combined future is done or its results list is null, this child's value
                // is not recorded.
                if (future2.isDone() || results == null) {
                    StateChecks.checkState(combiner.allMustSucceed, "Future was done before all dependencies completed");
                } else
                    try {
                        // keeps the ExecutionException catch below valid
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        StateChecks.checkState(future.isDone(), "Tried to set value from future which is not done");
                        // Stores the finished child's value in its own slot, so results keep the
                        // order of their children.
                        results.set(index, FutureResults.getDone(future));
                    } catch (CancellationException e) {
                        // A cancelled child cancels the whole combination only when every child
                        // must succeed.
                        if (combiner.allMustSucceed)
                            combiner.cancel(false);
                    } catch (ExecutionException e) {
                        if (combiner.allMustSucceed) {
                            combiner.callback.onFailure(e.getCause());
                        }
                    } catch (RuntimeException e) {
                        if (combiner.allMustSucceed) {
                            combiner.callback.onFailure(e);
                        }
                    } catch (Error e) {
                        // An Error is reported to the callback even when allMustSucceed is false.
                        combiner.callback.onFailure(e);
                    } finally {
                        // The count drops in every path through the try, so the last child to
                        // finish triggers completion. With three children, remaining goes 3, 2, 1,
                        // 0, and the third one to finish calls onSuccess.
                        int remainingCount = remaining.decrementAndGet();
                        StateChecks.checkState(remainingCount >= 0, "Less than 0 remaining futures");
                        if (remainingCount == 0) {
                            ArrayList completed = combiner.results;
                            if (completed != null) {
                                CompletionListener cb = combiner.callback;
                                // The callback gets its own copy of the results list, not the
                                // combiner's list.
                                ArrayList copiedResults = new ArrayList(completed);
                                cb.onSuccess(copiedResults);
                            } else {
                                StateChecks.checkState(future2.isDone(), null);
                            }
                        }
                    }
                return;
            }

            case 5: {
                Intent intent = (Intent) this.target;
                // For kind 5, target is the result intent and index is the request code.
                int requestCode = this.index;
                ((ResultSink) this.payload).onResult(requestCode, intent);
                return;
            }

            // Any kind not matched above, including values over 5, posts the payload notification
            // with index as its id.
            default: {
                SystemForegroundService service = (SystemForegroundService) this.target;
                int notificationId = this.index;
                service.G.notify(notificationId, (Notification) this.payload);
                return;
            }
        }
    }
}
