package unnamed

import android.app.Activity
import android.widget.Toast

/**
 * Small UI helpers.
 */
object Utils {
    /** Shows message as a toast, a long one when long is true. */
    @JvmStatic
    fun showMessage(activity: Activity, message: String, long: Boolean) {
        Toast.makeText(activity, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
