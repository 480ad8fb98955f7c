/*
 * Runs one of two RecyclerView tasks, chosen by kind. Kind 0 decides whether the view lays out now
 * or later. Any other kind starts the item animator's queued removals, moves, changes and
 * additions. Each pending list is copied into a batch and cleared, then run at once or posted on
 * an item view, so removals play first, then moves and changes, then additions.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class AnimatorRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 for the layout check, any other value for starting pending item
     * animations.
     */
    public final int kind;
    public final RecyclerView view;

    public AnimatorRunnable(int i, RecyclerView recyclerView) {
        this.kind = i;
        this.view = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView view = this.view;
        switch (this.kind) {
            case 0:
                // Nothing happens unless U is set and no layout is pending; then S and a0 choose
                // between requestLayout, setting W, or calling m.
                if (view.U && !view.isLayoutRequested()) {
                    if (!view.S) {
                        view.requestLayout();
                        return;
                    } else if (view.a0) {
                        view.W = true;
                        return;
                    } else {
                        view.m();
                        return;
                    }
                }
                return;
            default:
                ItemAnimatorBase itemAnimator = view.p0;
                if (itemAnimator != null) {
                    // The cast assumes the item animator is a ListItemAnimator. The four isEmpty
                    // flags are read before any list is cleared, so the later delay choices still
                    // see what was queued.
                    ListItemAnimator animator = (ListItemAnimator) itemAnimator;
                    ArrayList removals = animator.pendingRemovals;
                    boolean isEmpty = removals.isEmpty();
                    ArrayList moves = animator.pendingMoves;
                    boolean isEmpty2 = moves.isEmpty();
                    ArrayList changes = animator.pendingChanges;
                    boolean isEmpty3 = changes.isEmpty();
                    ArrayList additions = animator.pendingAdditions;
                    boolean isEmpty4 = additions.isEmpty();
                    if (!isEmpty || !isEmpty2 || !isEmpty4 || !isEmpty3) {
                        Iterator it = removals.iterator();
                        long j;
                        while (true) {
                            boolean hasNext = it.hasNext();
                            // This is read on every pass, so j holds removeDuration even when
                            // there are no removals.
                            j = animator.removeDuration;
                            if (!hasNext) {
                                break;
                            }
                            ItemViewHolder holder = (ItemViewHolder) it.next();
                            View itemView = holder.itemView;
                            ViewPropertyAnimator animate = itemView.animate();
                            // Each holder is recorded in removeAnimations before its fade to alpha
                            // 0 starts; the RemoveAnimationListener gets the holder, animator and
                            // view.
                            animator.removeAnimations.add(holder);
                            animate.setDuration(j).alpha(0.0f).setListener(new RemoveAnimationListener(animator, holder, animate, itemView)).start();
                        }
                        removals.clear();
                        if (!isEmpty2) {
                            // A copy goes into movesList, so the pending list can be cleared and
                            // refilled while this batch waits.
                            ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            animator.movesList.add(moveBatch);
                            moves.clear();
                            PendingAnimationRunnable moveRunner = new PendingAnimationRunnable(animator, moveBatch, 0);
                            // With removals present, moves wait removeDuration, posted on the
                            // first moved item's view; otherwise they start now.
                            if (!isEmpty) {
                                View moveView = ((MoveEntry) moveBatch.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewUtils.viewMap;
                                moveView.postOnAnimationDelayed(moveRunner, j);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (!isEmpty3) {
                            ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            animator.changesList.add(changeBatch);
                            changes.clear();
                            DisconnectRunnable disconnectRunnable = new DisconnectRunnable(animator, changeBatch, 5, false);
                            // Changes follow the moves rule: they are delayed by removeDuration
                            // only when removals ran.
                            if (!isEmpty) {
                                View changeView = ((ChangeEntry) changeBatch.get(0)).holder.itemView;
                                WeakHashMap viewMap2 = ViewUtils.viewMap;
                                changeView.postOnAnimationDelayed(disconnectRunnable, j);
                            } else {
                                disconnectRunnable.run();
                            }
                        }
                        if (!isEmpty4) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            animator.additionsList.add(additionBatch);
                            additions.clear();
                            PendingAnimationRunnable additionRunner = new PendingAnimationRunnable(animator, additionBatch, 1);
                            // Additions run at once only when nothing else was queued. For
                            // example, with removals of 120 ms, moves of 250 ms and no changes,
                            // the delay is 120 + max(250, 0) = 370 ms.
                            if (isEmpty && isEmpty2 && isEmpty3) {
                                additionRunner.run();
                            } else {
                                // additions start after removals and the longer of moves and changes
                                long max = (isEmpty ? 0L : j) + Math.max(isEmpty2 ? 0L : animator.moveDuration, isEmpty3 ? 0L : animator.changeDuration);
                                View additionView = ((ItemViewHolder) additionBatch.get(0)).itemView;
                                WeakHashMap viewMap3 = ViewUtils.viewMap;
                                additionView.postOnAnimationDelayed(additionRunner, max);
                            }
                        }
                    }
                }
                // N0 is cleared on every path of this branch, including a null animator or nothing
                // pending.
                view.N0 = false;
                return;
        }
    }
}
