package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.zalvolia.geo.R

/**
 * The main list's colours: fence status (in the fence, out of it, waiting for it) and times
 * (counted, or none yet).
 */
class ColorPalette(context: Context) {
    val inFenceColor = ContextCompat.getColor(context, R.color.fence_in)
    val outOfFenceColor = ContextCompat.getColor(context, R.color.fence_out)
    val waitingColor = ContextCompat.getColor(context, R.color.fence_waiting)
    val activeTimeColor = ContextCompat.getColor(context, R.color.fence_time_active)
    val idleTimeColor = ContextCompat.getColor(context, R.color.fence_time_idle)
}
