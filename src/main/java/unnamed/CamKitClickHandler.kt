package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalvolia.geo.R
import com.zalvolia.wmcamkit.activities.photo.PictureViewActivity
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity

/**
 * The photo screens' clicks (moved from ClickHandler, kinds 1 and 7): kind 1 shares the picture,
 * kind 7 opens the settings activity named by class.
 */
class CamKitClickHandler(
    val kind: Int,
    val primary: Any,
    val secondary: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val activity = primary as PictureViewActivity
                val uri = secondary as Uri
                val intent = Intent().apply {
                    // Shares the image at uri through the system chooser.
                    action = "android.intent.action.SEND"
                    putExtra("android.intent.extra.STREAM", uri)
                    type = "image/jpeg"
                }
                val chooser = Intent.createChooser(intent, activity.resources.getText(R.string.wmkit_send_to))
                activity.startActivity(chooser)
            }
            else -> run {
                val activity = primary as TakePhotoActivity
                val className = secondary as String
                // Loaded by name at runtime, so an unknown class name throws from the click. The
                // result returns with request code 121.
                val activityClass = activity.classLoader.loadClass(className as String)
                val intent = Intent(activity, activityClass)
                activity.startActivityForResult(intent, 121)
            }
        }
    }
}
