/*
 * Routes a click to one of nine actions, chosen by kind, and casts primary and secondary to the
 * types that action needs. Kinds 0 and 3 pass a view holder's adapter position and view type to a
 * listener. Kind 1 and the fallback branch share an image or video Uri through a chooser, kind 2
 * opens a geo: Uri for a point, and kind 4 navigates to one point of a day group. Kind 5 logs out,
 * kind 6 delegates and counts the click, and kind 7 starts an activity by class name. If kind does
 * not match the objects passed in, the cast fails with ClassCastException when the view is
 * clicked.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.daypoints.DayPointsFragment
import com.zalvolia.geo.ui.main.point.PointFragment
import com.zalvolia.geo.ui.main.points.PointsFragment
import com.zalvolia.geo.ui.main.settings.SettingsNewFragment
import com.zalvolia.my.data.model.v3.WMGeoEvent2
import com.zalvolia.my.data.model.v3.WMGeoEventData
import com.zalvolia.wmcamkit.activities.photo.PictureViewActivity
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity
import com.zalvolia.wmcamkit.activities.video.VideoPlayerActivity
import java.util.concurrent.atomic.LongAdder
import org.parceler.Parcels

class ClickHandler(
    val kind: Int,
    val primary: Any,
    val secondary: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Values 0 to 7 select their own branch, and any other value, including a negative one,
        // falls to the video share branch.
        when (kind) {
            0 -> {
                val holder = secondary as GeoFenceViewHolder
                // The position is read when the click happens, so it reflects moves made since
                // binding. It can be RecyclerView.NO_POSITION (-1) for a detached holder, and that
                // value is passed on unchanged.
                val position = holder.bindingAdapterPosition
                val item = holder.itemViewType
                (primary as ItemClickListener).onItemClick(position, item)
            }
            1 -> {
                val activity = primary as PictureViewActivity
                val uri = secondary as Uri
                val intent = Intent().apply {
                    action = "android.intent.action.SEND"
                    putExtra("android.intent.extra.STREAM", uri)
                    type = "image/jpeg"
                }
                // The send intent is wrapped in a chooser, so the user picks the target app, and
                // the chooser's title is the wmkit_send_to string.
                val chooser = Intent.createChooser(intent, activity.resources.getText(R.string.wmkit_send_to))
                activity.startActivity(chooser)
            }
            2 -> {
                val fragment = primary as PointFragment
                val point = secondary as WMGeoEventData
                // Any comma in the coordinate's text becomes a dot, because the comma in
                // geo:lat,lon separates the two values; for example, 55.75 and 37.61 give
                // geo:55.75,37.61.
                val lat = point.lat.toString().replace(',', '.')
                val lon = point.lon.toString().replace(',', '.')
                val uri = Uri.parse("geo:$lat,$lon")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If no app handles the geo: Uri, the failure is logged, and the
                // no_app_for_show_points message is shown only while the fragment has an activity.
                try {
                    fragment.startActivity(intent)
                } catch (t: Throwable) {
                    val TAG = "PointsFragment"
                    Log.e(TAG, "unable to start activity for uri $uri", t)
                    val act = fragment.activity
                    if (act != null) {
                        val context: Context? = fragment.activity
                        if (context != null) {
                            val msg = context.getString(R.string.no_app_for_show_points)
                            if (msg != null) {
                                Utils.showMessage(act, msg, true)
                            }
                        }
                    }
                }
            }
            3 -> {
                val holder = secondary as PointsAdapter.PointsViewHolder
                val position = holder.bindingAdapterPosition
                val item = holder.itemViewType
                (primary as PointsFragment).onItemClick(position, item)
            }
            4 -> {
                // The clicked view's tag holds the child's index within its day group and must be
                // an Int.
                val index = view.tag as Int
                val groupHolder = secondary as DayPointsHolder
                // The adapter is looked up through the fragment's binding on each click. A null
                // binding, another adapter type, or a group or child index out of range ends the
                // click without any effect.
                val dayGroupPosition = groupHolder.bindingAdapterPosition
                val fragment = primary as DayPointsFragment
                val binding = fragment.binding
                val rv = if (binding != null) binding.list as RecyclerView else null
                val adapter = rv?.adapter
                val dayPoints = adapter as? DayPointsAdapter
                if (dayPoints != null) {
                    val group = dayPoints.items.getOrNull(dayGroupPosition) as DayPointsItem?
                    if (group != null) {
                        val child = group.points.getOrNull(index) as WMGeoEvent2?
                        if (child != null) {
                            // The event is wrapped in WMGeoEventData, parcelled with Parceler, and
                            // passed as the EXTRA_POINT argument when navigating to
                            // navigation_point.
                            val data = WMGeoEventData(child)
                            val encoded = Parcels.wrap(data)
                            val args = Bundle()
                            args.putParcelable("EXTRA_POINT", encoded)
                            val nav = NavHostFragment.findNavController(fragment)
                            nav.navigate(R.id.navigation_point, args, null)
                        }
                    }
                }
            }
            5 -> {
                val itemView = (primary as ListItemViews).root
                val context = itemView.context
                val fragment = secondary as SettingsNewFragment
                // The context comes from the list item's root view, while settings, storage and
                // the session manager come from the fragment; all four go to ClassNames.logout.
                val settings = fragment.getSettings()
                val storage = fragment.storage
                val sessionManager = fragment.sessionManager
                ClassNames.logout(context, settings, storage, sessionManager)
            }
            6 -> {
                val counter = primary as LongAdder
                (secondary as ButtonClickListener).onClick(view)
                // The counter is raised only after the delegate returns, so a click whose handler
                // throws is not counted.
                counter.add(1)
            }
            7 -> run {
                val activity = primary as TakePhotoActivity
                val className = secondary as String
                // The activity's own class loader resolves the name passed as secondary, and an
                // unknown name throws ClassNotFoundException. The started activity's result
                // returns to this activity with request code 121.
                val activityClass = activity.classLoader.loadClass(className as String)
                val intent = Intent(activity, activityClass)
                activity.startActivityForResult(intent, 121)
            }
            else -> {
                val activity = primary as VideoPlayerActivity
                val uri = secondary as Uri
                val intent = Intent().apply {
                    action = "android.intent.action.SEND"
                    putExtra("android.intent.extra.STREAM", uri)
                    type = "video/*"
                }
                val chooser = Intent.createChooser(intent, activity.resources.getText(R.string.wmkit_send_to))
                activity.startActivity(chooser)
            }
        }
    }
}
