package unnamed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zalvolia.geo.ui.main.start.StartFragment
import com.zalvolia.wmcamkit.view.TakeActionVideoCaptureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * A screen's button clicks. Kind 8: the start screen's start button. SessionStartCollector runs
 * off the main thread while the button is off and the progress shows; its url (the activation
 * page) opens in a browser, and an error is shown. Either way the button works again.
 * Kind 9: the video capture screen's button: the camera app once camera and microphone are
 * granted, else asks for them (request 99).
 */
class ButtonClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            8 -> {
                val fragment = target as StartFragment
                val binding = fragment.binding ?: return
                binding.startLayout.isEnabled = false
                binding.progressBar.visibility = View.VISIBLE
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val outcome = flow { SessionStartCollector(fragment.viewModel).collect(this) }
                        .flowOn(Dispatchers.IO).first() as Result<*>
                    fragment.binding?.let {
                        it.startLayout.isEnabled = true
                        it.progressBar.visibility = View.GONE
                    }
                    outcome.onSuccess { url ->
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url as String)))
                    }.onFailure { error ->
                        Toast.makeText(view.context, error.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            9 -> {
                val activity = target as TakeActionVideoCaptureActivity
                val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                if (permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
                    activity.startVideoCapture()
                } else {
                    activity.requestPermissions(permissions, 99)
                }
            }
        }
    }
}
