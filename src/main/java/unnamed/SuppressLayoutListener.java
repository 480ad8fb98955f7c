/*
 * Keeps layout suppressed on a transition's scene root while the transition runs. Pausing or
 * cancelling lifts the suppression and resuming restores it. Ending lifts it only if no cancel
 * came first, then detaches the listener.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutListener extends TransitionListenerBase {
	public final ViewGroup sceneRoot;
	public boolean canceled = false;

	public SuppressLayoutListener(ViewGroup sceneRoot) {
		this.sceneRoot = sceneRoot;
	}

	@Override
	public final void onTransitionPause() {
		XmlTextReader.suppressLayout(this.sceneRoot, false);
	}

	@Override
	public final void onTransitionResume() {
		XmlTextReader.suppressLayout(this.sceneRoot, true);
	}

	@Override
	public final void onTransitionEnd(Transition transition) {
		// After a cancel, onTransitionCancel has already lifted the suppression, so end does not
		// repeat it.
		if(!this.canceled) {
			XmlTextReader.suppressLayout(this.sceneRoot, false);
		}

		transition.removeListener(this);
	}

	@Override
	public final void onTransitionCancel(Transition transition) {
		XmlTextReader.suppressLayout(this.sceneRoot, false);
		this.canceled = true;
	}
}
