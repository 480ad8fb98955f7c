package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The camera kit views' listeners until a caller sets its own: each does nothing. */
public final class ZoomDefaults {
    public static final Function1<Object, Unit> DEFAULT_STATE_LISTENER = value -> Unit.INSTANCE;
    public static final Function1<Object, Unit> DEFAULT_ERROR_LISTENER = value -> Unit.INSTANCE;
    public static final Function1<Object, Unit> DEFAULT_RECORDED_LISTENER = value -> Unit.INSTANCE;
}
