/*
 * Animator listener for a ZoomImageView, whose kind picks the reaction: kind 0 acts only when the
 * animation is cancelled, and any other kind only when it ends normally. Both paths set the view's
 * M field to false, while start and repeat only check the animator argument.
 */
package unnamed;

import android.animation.Animator;

import com.k2.zoomimageview.ZoomImageView;

public final class ZoomAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final ZoomImageView zoomView;

    public ZoomAnimatorListener(ZoomImageView zoomImageView, int i) {
        this.kind = i;
        this.zoomView = zoomImageView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int i;
        int i2 = this.kind;
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Kind 0 calls e(0f, 0f, true) on the view and then sets M to false; other kinds ignore a
        // cancel, so M keeps its value.
        switch (i2) {
            case 0:
                i = ZoomImageView.k0;
                ZoomImageView zoomImageView = this.zoomView;
                zoomImageView.e(0.0f, 0.0f, true);
                zoomImageView.M = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        ZoomImageView zoomImageView = this.zoomView;
        // Kind 0 leaves M untouched on a normal end, so for that kind only a cancel clears it.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                zoomImageView.M = false;
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        int i = this.kind;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int i = this.kind;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }
}
