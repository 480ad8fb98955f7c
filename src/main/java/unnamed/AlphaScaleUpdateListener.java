/*
 * Drives a view's fade or zoom from an animator. Each frame reads the animator's current Float
 * value and applies it to the owner's view: as alpha when mode is 0, or as both X and Y scale for
 * any other mode.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final AnimationOwner owner;

	public AlphaScaleUpdateListener(AnimationOwner owner, int mode) {
	    this.mode = mode;
		this.owner = owner;
	}

	@Override
    public final void onAnimationUpdate(ValueAnimator animator) {
		switch(this.mode) {
			case 0: {
				AnimatedViewState options = this.owner;
				float value = (float)((Float)animator.getAnimatedValue());
				options.view.setAlpha(value);
				return;
			}
			default: {
				AnimatedViewState options = this.owner;
				float value = (float)((Float)animator.getAnimatedValue());
				View view = options.view;
				view.setScaleX(value);
				view.setScaleY(value);
			}
		}
	}
}
