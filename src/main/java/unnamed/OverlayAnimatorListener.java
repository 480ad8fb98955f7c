/*
 * Keeps a view in a ViewGroup overlay while a visibility transition animates. A reverse animation
 * start adds the view to the host's overlay and tags the start view with it. A forward end, a
 * plain end or a transition resume removes it and clears the tag, while pause and resume only
 * detach and reattach the view. The listener removes itself from the transition when that
 * transition starts or ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolia.geo.R;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter implements TransitionEventListener {
    public final ViewGroup overlayHost;
    public final View overlayView;
    public final View startView;
    public final VisibilityTransition transition;
    /**
     * Starts true so a transition resume before any animation start still triggers a removal.
     */
    public boolean hasOverlay = true;

    public OverlayAnimatorListener(VisibilityTransition visibilityTransition, ViewGroup viewGroup, View view, View view2) {
        this.transition = visibilityTransition;
        this.overlayHost = viewGroup;
        this.overlayView = view;
        this.startView = view2;
    }

    @Override
    public final void onTransitionCancel() {
    }

    @Override
    public final void onTransitionPause(ViewTransition viewTransition) {
    }

    @Override
    public final void onTransitionRepeat() {
    }

    @Override
    public final void onTransitionStart(ViewTransition viewTransition) {
        viewTransition.removeListener(this);
    }

    public final void removeOverlay() {
        this.startView.setTag(R.id.save_overlay_view, null);
        this.overlayHost.getOverlay().remove(this.overlayView);
        this.hasOverlay = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        removeOverlay();
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        // Pause detaches only the view; the tag and hasOverlay stay, so a later removeOverlay
        // still clears them.
        this.overlayHost.getOverlay().remove(this.overlayView);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        View view = this.overlayView;
        // If the view already has a parent on resume, it is not re-added and the transition is
        // cancelled instead.
        if (view.getParent() == null) {
            this.overlayHost.getOverlay().add(view);
        } else {
            this.transition.cancel();
        }
    }

    @Override
    public final void onTransitionEnd(ViewTransition viewTransition) {
        viewTransition.removeListener(this);
    }

    @Override
    public final void onTransitionFailed(ViewTransition viewTransition) {
        throw null;
    }

    @Override
    public final void onTransitionResume(ViewTransition viewTransition) {
        if (this.hasOverlay) {
            removeOverlay();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        // The flag is the reverse flag of the two-argument Animator callbacks, so only a forward
        // run removes the overlay here.
        if (!z) {
            removeOverlay();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        if (z) {
            View view = this.startView;
            View view2 = this.overlayView;
            view.setTag(R.id.save_overlay_view, view2);
            this.overlayHost.getOverlay().add(view2);
            this.hasOverlay = true;
        }
    }
}
