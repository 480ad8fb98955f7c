package unnamed;

import com.zalvolia.my.data.model.FaceControlGesture;

/**
 * One step of the face control: its state, the gesture it came from (none for the idle step) and
 * whether a frame has passed it.
 */
public final class GestureStep extends BaseState {
    public FaceControlGesture gesture;
    public boolean completed;
}
