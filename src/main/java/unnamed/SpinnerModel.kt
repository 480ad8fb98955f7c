package unnamed

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.zalvolia.geo.ui.main.point.PointFragment
import com.zalvolia.my.data.model.v3.WMGeoEventData

/**
 * The point screen's clicks. Kind 2 (show_on_map): opens the point in a map app through a
 * geo:lat,lon intent; with no app for geo: URIs the failure is logged.
 */
class SpinnerModel(val kind: Int, val fragment: PointFragment, val point: WMGeoEventData) : View.OnClickListener {

    override fun onClick(view: View) {
        // Commas become dots so the pair stays unambiguous in the URI, e.g. 55.75 and 37.62 give
        // "geo:55.75,37.62".
        val lat = point.lat.toString().replace(',', '.')
        val lon = point.lon.toString().replace(',', '.')
        val uri = Uri.parse("geo:$lat,$lon")
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (t: Throwable) {
            Log.e("PointFragment", "unable to start activity for uri $uri", t)
        }
    }
}
