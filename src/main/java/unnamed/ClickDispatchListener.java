/*
 * Sends clicks from many unrelated views through one listener. The caseIndex fixed at construction
 * picks a branch, and each branch casts target to the type it needs, so an index paired with the
 * wrong target throws ClassCastException on the first click. Branches share no state; each reads
 * and updates only its own target and, in some cases, the clicked view.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.zalvolia.wmcamkit.internal.ConfirmationBottomBar;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public ClickDispatchListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    public final void onClick(View view) {
        switch(this.caseIndex) {
            // Case 0 forwards the click to the target without passing the view.
            case 0:
                ((ActionHolder)this.target).perform();
                return;
            case 1:
                ViewUpdater updater = (ViewUpdater)this.target;
                Message message;
                // Message.obtain copies the stored template, so the template can be reused on
                // later clicks; a view with no matching template sends nothing in this step.
                if(view == updater.active && updater.forward != null) {
                    message = Message.obtain(updater.forward);
                } else if(view == updater.backward && updater.backwardMessage != null) {
                    message = Message.obtain(updater.backwardMessage);
                } else if(view == updater.users && updater.usersMessage != null) {
                    message = Message.obtain(updater.usersMessage);
                } else {
                    message = null;
                }

                if(message != null) {
                    message.sendToTarget();
                }

                // Sent on every click in this branch, even when no template matched: message code
                // 1 carrying numberID, through provider.
                updater.provider.obtainMessage(1, updater.numberID).sendToTarget();
                return;
            case 2:
                DialogHost dialogHost = (DialogHost)this.target;
                // Only a dialog that is both cancelable and showing reacts to the click.
                if(dialogHost.cancelable && dialogHost.isShowing()) {
                    // The theme attribute is read once and then cached through cancelableChecked;
                    // a theme without the attribute counts as true.
                    if(!dialogHost.cancelableChecked) {
                        TypedArray attributes = dialogHost.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialogHost.cancelOnTouchOutside = attributes.getBoolean(0, true);
                        attributes.recycle();
                        dialogHost.cancelableChecked = true;
                    }

                    if(dialogHost.cancelOnTouchOutside) {
                        dialogHost.cancel();
                    }
                }
                return;
            case 3:
                com.google.android.material.datepicker.l picker = (com.google.android.material.datepicker.l)this.target;
                int mode = picker.I;
                if(mode == 2) {
                    picker.m(1);
                    return;
                }

                if(mode == 1) {
                    picker.m(2);
                    return;
                }
                return;
            case 4:
                ((Preference)this.target).s(view);
                return;
            case 5:
                BottomSheetHost host = (BottomSheetHost)this.target;
                BottomBarRef bottomBar = host.bottomBar;
                if (bottomBar != null) {
                    ConfirmationBottomBar bar = (ConfirmationBottomBar)bottomBar;
                    // The repeat action runs only when a bar is present and flagged to show it;
                    // dismissal with result -1 does not depend on the bar, only on dismissPending.
                    if (bar.showRepeatAction) {
                        bar.onRepeatAction.invoke();
                    }
                }
                if (host.dismissPending) {
                    BottomSheetHost.dismissWithResult(host, -1);
                }
                return;
            case 6:
                ActionViewHolder actionViewHolder = ((Toolbar)this.target).q0;
                MenuRef expandedItem;
                if(actionViewHolder == null) {
                    expandedItem = null;
                } else {
                    expandedItem = actionViewHolder.expandedItem;
                }

                // A missing holder counts the same as no expanded item, and then nothing is
                // collapsed.
                if(expandedItem != null) {
                    expandedItem.collapseActionView();
                }

                return;
            default:
                TrackSelectionView trackView = (TrackSelectionView)this.target;
                // A click on e sets H to true and clears E; a click on D sets H to false and also
                // clears E.
                if(view == trackView.e) {
                    trackView.H = true;
                    trackView.E.clear();
                } else if(view == trackView.D) {
                    trackView.H = false;
                    trackView.E.clear();
                } else {
                    trackView.H = false;
                    view.getTag().getClass();
                    throw new ClassCastException();
                }

                trackView.e.setChecked(trackView.H);
                CheckedTextView defaultView = trackView.D;
                boolean defaultChecked;
                // D ends up checked only when H is false and E is empty, as after a click on D;
                // after a click on e, e is checked and D is not.
                if(!trackView.H && trackView.E.size() == 0) {
                    defaultChecked = true;
                } else {
                    defaultChecked = false;
                }

                defaultView.setChecked(defaultChecked);
                return;
        }
    }
}
