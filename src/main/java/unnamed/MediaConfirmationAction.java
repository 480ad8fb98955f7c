/*
 * Finishes a MediaConfirmationActivity with a result chosen by the action index given at
 * construction. Index 0 or 1 returns RESULT_OK (-1) with a repeatAction extra of true or false.
 * Any other index returns RESULT_CANCELED (0) with no data.
 */
package unnamed;

import android.content.Intent;

import com.zalvolia.wmcamkit.activities.media.MediaConfirmationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaConfirmationAction extends Lambda<Object> implements Function0<Object> {
    public final int actionIndex;
    public final MediaConfirmationActivity activity;

    public MediaConfirmationAction(MediaConfirmationActivity activity, int actionIndex) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        final MediaConfirmationActivity activity = this.activity;
        switch (actionIndex) {
            case 0:
                activity.setResult(-1, new Intent().putExtra("repeatAction", true));
                activity.finish();
                return unit;
            case 1:
                activity.setResult(-1, new Intent().putExtra("repeatAction", false));
                activity.finish();
                return unit;
            default:
                activity.setResult(0);
                activity.finish();
                return unit;
        }
    }
}
