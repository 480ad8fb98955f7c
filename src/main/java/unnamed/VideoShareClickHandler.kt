package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.zalvolia.geo.R
import com.zalvolia.wmcamkit.activities.video.VideoPlayerActivity

/**
 * The video player's share button (ClickHandler's kind 8; ClickHandler stays out of the build): the
 * shown video to a chooser.
 */
class VideoShareClickHandler(
    val primary: Any,
    val secondary: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Same share chooser as kind 1, launched from the video player.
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
