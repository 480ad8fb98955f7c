/*
 * Continuation frame for resuming DayIds.collect: it stores the resumed value, flags label, and
 * calls collect again with itself so execution continues from the saved label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine extends Continuation2 {
	public Object result;
	public int label;
	public GestureHolder owner;
	public ResultUnwrapCollector collector;

	public SuspendStateMachine(Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		// the sign bit marks the call as resumed
		this.label |= Integer.MIN_VALUE;
		return DayIds.collect(null, this);
	}
}
