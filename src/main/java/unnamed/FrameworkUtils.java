package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Errors shown to the user.
 */
public final class FrameworkUtils {
    private FrameworkUtils() {
    }

    public static void showErrorToast(Context context, String message, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The error's message; its class name when it has none.
     */
    public static void showError(Context context, Throwable error) {
        String message = error.getMessage();
        showErrorToast(context, message != null ? message : error.getClass().getSimpleName(), true);
    }
}
