/*
 * Records a video with an external camera app and plays the result in a VideoView. The button's
 * click goes to a ButtonClickListener built with this activity and 9. startVideoCapture builds a
 * capture intent that points at a FileProvider URI, keeps that URI in videoUri and starts the
 * camera with request code 100. onActivityResult then plays either the URI the camera returned or
 * the kept one. videoUri is written to and read back from the instance state, so the fallback
 * still works if the activity is recreated while the camera runs.
 */
package com.zalvolia.wmcamkit.view

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.zalvolia.geo.R
import java.io.File
import unnamed.ButtonClickListener

class TakeActionVideoCaptureActivity : AppCompatActivity() {

    var videoView: VideoView? = null
    var videoUri: Uri? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.take_action_video_capture_activity_layout)
        videoView = findViewById<VideoView>(R.id.video_view)
        // A bundle is present only when the activity is being recreated, so this restores the URI
        // of a capture that was started before recreation.
        if (savedInstanceState != null) {
            videoUri = savedInstanceState.getParcelable<Uri>(KEY_VIDEO_URI)
        }

        findViewById<View>(R.id.button_video).setOnClickListener(
            ButtonClickListener(
                this,
                9
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_VIDEO_URI, videoUri)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // After this, the safe call in onActivityResult skips playback instead of touching a
        // released view.
        videoView = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 99) {
            // Both of the first two results must be granted, and the size check avoids an
            // out-of-range read when fewer come back; for example [GRANTED, DENIED] gives false
            // and only the failure toast.
            val permit = grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
            if (permit) {
                Toast.makeText(this, "Есть пермишшен!!!", Toast.LENGTH_LONG).show()
                startVideoCapture()
            } else {
                Toast.makeText(this, "Нет пермишшена", Toast.LENGTH_LONG).show()
            }
        }
    }

    fun startVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        //путь к папке на SD
        val storageDir = Environment.getExternalStorageDirectory()
        if (!storageDir.exists()) //проверяем, что папка существует
            storageDir.mkdirs() //создаем
        val videoFileName = storageDir.absolutePath + "/myvideo.mp4"
        //кладем полученные URI в Intent
        val myvideo = File(videoFileName)
        // A file: address may not leave the app (API 24+): the camera app writes through the
        // app's FileProvider.
        val videoUri = FileProvider.getUriForFile(this, "$packageName.wmcamkit.files", myvideo)
        // Kept in the field so onActivityResult can fall back to it and onSaveInstanceState can
        // keep it.
        this.videoUri = videoUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        // Lets the camera app write through the content URI that it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        // 100 has to match the request code that onActivityResult checks.
        startActivityForResult(intent, 100 )
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            when (resultCode) {
                RESULT_OK -> {
                    // Camera apps given EXTRA_OUTPUT often answer without data: the video is there.
                    val uri = data?.data ?: videoUri
                    // Plays nothing when the view reference was already cleared in onDestroy.
                    videoView?.apply {
                        setVideoURI(uri)
                        start()
                    }
                }
                // Matches the companion constant 0, which has the same value as the platform's
                // cancel code.
                RESULT_CANCELED -> {
                    Toast.makeText(this, "resultCode == Activity.RESULT_CANCELED", Toast.LENGTH_LONG)
                        .show()
                }
                else -> {
                    Toast.makeText(this, "ACTION Failed", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        const val RESULT_CANCELED = 0
        private const val KEY_VIDEO_URI = "video_uri"
    }
}
