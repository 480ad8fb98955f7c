/*
 * Runs a full-screen video capture screen that records one clip to a file, plays it back for
 * approval and returns its path to the calling activity, along with the last location fix if one
 * arrived. onCreate picks the target file and wires the views. When the "withLoc" extra is set, it
 * also starts location updates that feed lastLocation and the map preview. onClick moves
 * recordState from Idle to Recording on the shot button, to Preview on the next shot and back to
 * Idle on retake; the camera view's onVideoRecorded callback then calls showRecorded, which acts
 * only in Preview. timerHandler carries both the delayed recorder start and the once-a-second
 * subtitle timer, and both exits, next and close, go through finishActivity2.
 */
package com.zalvolia.wmcamkit.activities.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.airbnb.lottie.LottieAnimationView
import com.zalvolia.geo.R
import com.zalvolia.wmcamkit.com.zalvolia.wmcamkit.activities.BaseTakeActivity
import com.zalvolia.wmcamkit.view.VideoPlayerView
import com.zalvolia.wmcamkit.view.WMVideoCameraView

import java.io.File
import java.util.UUID

import unnamed.CamKitDefaults
import unnamed.NotificationMode
import unnamed.RecordStartRunnable
import unnamed.RecordState
import unnamed.ResizeMode
import unnamed.SharedPlayer
import unnamed.StaticMapLoader
import unnamed.TakeVideoRunnable
import unnamed.ViewRunnable
import unnamed.vibrate

/**
 * The activity is its own click listener, timerHandler callback and location listener, so clicks,
 * timer ticks and location fixes all land in this class's methods.
 */
class TakeVideoActivity : BaseTakeActivity(),
    View.OnClickListener,
    Handler.Callback, LocationListener {

    companion object {
        const val resultCanceled = 0

        /**
         * Turns a positive duration into h:m:ss, adding the hour part only when it is nonzero and
         * leaving minutes unpadded; zero or negative gives an empty string. For 3,725,000 ms,
         * seconds are 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1, giving "1:2:05". 65,000 ms
         * gives "1:05". Hours wrap at 24, so 86,400,000 ms shows "0:00".
         */
        fun formatDuration(durationMillis: Long): String {
            if (durationMillis > 0) {
                val sec = (durationMillis / 1000L).toInt() % 60
                val min = (durationMillis / (1000L * 60L) % 60L).toInt()
                val h = (durationMillis / (1000L * 60L * 60L) % 24L).toInt()
                val sb = StringBuilder()
                if (h > 0) {
                    sb.append(h).append(':')
                }
                sb.append(min).append(':')
                if (sec < 10) {
                    sb.append('0')
                }
                sb.append(sec)
                return sb.toString()
            } else
                return ""
        }
    }

    /**
     * Opened in onCreate before anything else; onClick writes the "cf" key here when the lens is
     * switched.
     */
    lateinit var prefs: SharedPreferences
    @JvmField var initVideoStubView: ImageView? = null
    @JvmField var previewPlayer: VideoPlayerView? = null
    @JvmField var cameraView: WMVideoCameraView? = null
    var shotButton: ImageView? = null
    @JvmField var confirmPanel: View? = null
    var mapViewRoot: View? = null
    var flashButton: ImageView? = null
    var titleView: TextView? = null
    var closeView: View? = null
    var turnButton: View? = null
    var subtitleView: TextView? = null
    var mapView: ImageView? = null
    @JvmField var bottomBar: View? = null
    var mapBeaconAnimation: LottieAnimationView? = null

    @JvmField var pendingFlag = false
    @JvmField var flashSupported = true
    /**
     * Target of the recording, set in onCreate. It is deleted before each new take, on retake and
     * on cancel.
     */
    var captureFile: File? = null
    /**
     * Most recent fix from onLocationChanged, null until one arrives; copied into the result
     * extras on next.
     */
    var lastLocation: Location? = null
    var flashOn = false
    /**
     * Origin for the subtitle timer; showCamera resets it just before each recording starts.
     */
    var recordStartTime = 0L
    /**
     * Decides what the shot button does, whether showRecorded accepts a file and whether onPause
     * pauses the player.
     */
    @JvmField var recordState = RecordState.Idle
    var cancelConfirmationText: String? = null
    var cancelConfirmationBtnPositive: String? = null
    var cancelConfirmationBtnNegative: String? = null
    /**
     * Created lazily by the first sound played and released in finishActivity2.
     */
    var beepPlayer: MediaActionSound? = null
    /**
     * Plain messages go to handleMessage as timer ticks, while posted runnables such as
     * RecordStartRunnable run on their own and do not tick.
     */
    val timerHandler = Handler(this)
    var settingsButton: View? = null


    override fun onClick(v: View) {
        // The clicked view is disabled before anything else so repeat taps are ignored; at the end
        // of this method ViewRunnable is posted on it 100 ms later.
        val v2 = v
        v2.isEnabled = false
        when (v2.id) {
            R.id.shot -> {
                // A shot while recording stops it; any other state starts a new take.
                if (recordState == RecordState.Recording) {
                    playFeedbackSound(3)
                    if (flashOn) {
                        toggleFlash()
                    }
                    // Preview is set before the recorder stops, because showRecorded drops any
                    // file that arrives in another state.
                    recordState = RecordState.Preview
                    // Stops the once-a-second subtitle tick that updateTimer keeps rescheduling.
                    timerHandler.removeMessages(1)
                    cameraView?.recorder?.let { recorder ->
                        if (recorder.isStarted()) {
                            try {
                                // The file is complete when the view's onVideoRecorded runs.
                                recorder.stop()
                            } catch (ex: Throwable) {
                                Log.e("WMVideoCameraView", "view.onPause() error", ex)
                            }
                        }
                    }
                    subtitleView?.visibility = View.GONE
                } else {
                    // Any file left from an earlier take is deleted before the same path is
                    // reused.
                    captureFile?.let { cf ->
                        cf.delete()
                        playFeedbackSound(2)
                        settingsButton?.let {
                            if (it.visibility != View.GONE) {
                                it.visibility = View.GONE
                            }
                        }
                        showCamera()
                        subtitleView?.let {
                            if (it.visibility != View.VISIBLE) {
                                it.visibility = View.VISIBLE
                            }
                        }
                        shotButton?.let {
                            it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.outline_stop))
                        }
                        // Lens switching stays off while recording; retake enables it again.
                        turnButton?.isEnabled = false
                        // Starts the tick chain by showing the elapsed time since showCamera and
                        // queuing message 1 a second later.
                        updateTimer()
                        recordState = RecordState.Recording
                        // The recorder is started 100 ms later through RecordStartRunnable on
                        // timerHandler; onDestroy drops it if it is still pending.
                        timerHandler.postDelayed(RecordStartRunnable(this, cf), 100)
                    }
                }
            }
            R.id.next -> {
                // If a fix arrived, the result also carries its latitude, longitude, accuracy,
                // provider and time; passing false keeps the file for the caller.
                captureFile?.let { cf ->
                    setResult(RESULT_OK, Intent().also { r ->
                        r.putExtra("capturedVideoAddress", cf.absolutePath)
                        lastLocation?.let { location ->
                            r.putExtra("capturedImageLocationLat", location.latitude)
                            r.putExtra("capturedImageLocationLon", location.longitude)
                            r.putExtra("capturedImageLocationPrc", location.accuracy)
                            r.putExtra("capturedImageLocationProvider", location.provider)
                            r.putExtra("capturedImageLocationTs", location.time)
                        }
                    })
                    finishActivity2(false)
                }
            }
            // Close and back both go through requestClose.
            R.id.close -> requestClose()
            R.id.btn_turn -> {
                cameraView?.let {
                    // The other lens (1 front, 2 back) starts a second later.
                    if (it.cameraType == 1) {
                        // The camera stops at once, but the new type is set and started only
                        // inside the delayed block.
                        it.stop()
                        it.postDelayed({ it.cameraType = 2; it.start() }, 1000L)
                        // The stored "cf" value is 0 when moving to type 2 and 1 when moving to
                        // type 1.
                        prefs.edit()?.putInt("cf", 0)?.apply()
                    } else {
                        it.stop()
                        it.postDelayed({ it.cameraType = 1; it.start() }, 1000L)
                        prefs.edit()?.putInt("cf", 1)?.apply()
                    }
                    // This runs right away, so cameraType still holds the type from before the
                    // delayed switch.
                    flashButton?.isEnabled =
                        flashSupported && it.cameraType == 1
                }
            }
            // Retake deletes the recorded file and returns to the live camera; recordState goes
            // back to Idle only while bottomBar is still set.
            R.id.prev -> {
                confirmPanel?.visibility = View.GONE
                settingsButton?.let {
                    if (it.visibility != View.VISIBLE) {
                        it.visibility = View.VISIBLE
                    }
                }
                previewPlayer?.stop()
                captureFile?.let {
                    it.delete()
                }
                showCamera()
                turnButton?.isEnabled = true
                shotButton?.let {
                    it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.outline_camera))
                }
                bottomBar?.let {
                    it.visibility = View.VISIBLE
                    recordState = RecordState.Idle
                }
            }
            R.id.btn_settings -> {
                // The class name comes from the tag set in onCreate; a view without a string tag
                // returns here.
                val settingsActivityClassName = v2.tag as? String ?: return
                // Request code 121 makes onActivityResult reload the preferences when the settings
                // screen returns, whatever its result code.
                startActivityForResult(
                    Intent(
                        this,
                        classLoader.loadClass(settingsActivityClassName)
                    ), 121
                )
            }
            R.id.btn_flash -> toggleFlash()
        }
        v2.postDelayed(ViewRunnable(0, v2), 100L)
    }

    /** The recorder finished the file: it shows in the preview player, with next and retake. */
    fun showRecorded(file: File) {
        // A file delivered after retake has reset the state to Idle is not shown.
        if (recordState != RecordState.Preview) return
        previewPlayer?.let {
            it.prepare(Uri.fromFile(file), false)
            it.visibility = View.VISIBLE
        }
        bottomBar?.visibility = View.GONE
        confirmPanel?.visibility = View.VISIBLE
    }

    /**
     * Also resets the timer origin, so elapsed time counts from this call.
     */
    fun showCamera() {
        recordStartTime = System.currentTimeMillis()
        previewPlayer?.visibility = View.GONE
        mapViewRoot?.visibility = View.INVISIBLE
        cameraView?.visibility = View.VISIBLE
    }

    fun toggleFlash() {
        // The flag and icon change on every call, but the recorder's flash mode switches only
        // while a recorder is started.
        flashOn = !flashOn
        cameraView?.recorder?.let { recorder ->
            if (recorder.isStarted()) {
                recorder.switchFlashMode()
            }
        }
        flashButton?.setImageResource(if (flashOn) R.drawable.outline_flash_on else R.drawable.outline_flash_off)
    }

    override fun onBackPressed() {
        requestClose()
    }

    /**
     * Reapplies the same immersive full-screen flags that onResume sets.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same preferences file that loadPreferences reads.
        prefs = getSharedPreferences("wmcamkit-userprefs-p", Context.MODE_PRIVATE)
        setContentView(R.layout.take_video_activity_layout)
        // Keeps the display awake while this activity is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        cameraView = findViewById(R.id.camera_view)
        previewPlayer = findViewById(R.id.preview)
        mapViewRoot = findViewById(R.id.mapViewRoot)
        bottomBar = findViewById(R.id.bottombar)
        mapView = findViewById(R.id.mapView)
        flashButton = findViewById(R.id.btn_flash)
        closeView = findViewById(R.id.close)
        turnButton = findViewById(R.id.btn_turn)
        initVideoStubView = findViewById(R.id.initVideoStub)
        val appbar = findViewById<View>(R.id.appbar)
        titleView = appbar.findViewById(R.id.title)
        subtitleView = appbar.findViewById(R.id.subtitle)
        subtitleView!!.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_fiber_manual_record_red_24dp, 0, 0, 0
        )
        mapBeaconAnimation = findViewById(R.id.mapBeaconAnimation)
        confirmPanel = findViewById(R.id.confirm_panel)
        val intent = intent
        // A "capturedVideoAddress" extra sets the file location; otherwise a new "rec-<random
        // UUID>.mp4" in the app cache is used, so captureFile is never null after this.
        captureFile =
            if (intent?.hasExtra("capturedVideoAddress") == true)
                File(intent!!.getStringExtra("capturedVideoAddress"))
            else
                File(cacheDir, "rec-" + UUID.randomUUID() + ".mp4")
        // Location tracking starts only when the caller sets "withLoc", which defaults to false.
        val withLocation = intent.getBooleanExtra("withLoc", false)
        cancelConfirmationText = intent.getStringExtra("cancelConfirmationText")
        cancelConfirmationBtnPositive = intent.getStringExtra("cancelConfirmationBtnPositive")
        cancelConfirmationBtnNegative = intent.getStringExtra("cancelConfirmationBtnNegative")
        // Without a device flash, the flash button is never enabled.
        flashSupported = applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        titleView?.setText(R.string.video_activity_header)
        previewPlayer?.let { p ->
            p.hideControllerOnTouchOutside = false
            p.autoshowController = true
            p.resizeMode = ResizeMode.FixedHeight
            // Finds the controller row through its separator's parent and lifts it by 50 dp: at
            // density 2.0 that is a 100 px bottom margin, and 0 px if the context is missing.
            val sep = p.playerView.findViewById<View>(R.id.eco_controller_separator)
            (sep?.parent as View?)?.let { ctrlRoot ->
                (ctrlRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    lp.bottomMargin =
                        (50.0f * (p.context?.resources?.displayMetrics?.density ?: 0.0f)).toInt()
                }
                ctrlRoot.setBackgroundColor(Color.parseColor("#25000000"))
            }
        }
        // All listener wiring, the recorded-file callback and preference loading happen only when
        // the layout has a confirm panel.
        confirmPanel?.let { a ->
            val activityClass = intent?.getStringExtra("settingsActivityClassName")
            val btn = findViewById<View>(R.id.btn_settings)
            // The settings button is shown only when the caller names a settings activity; the
            // class name is kept in the view's tag for onClick.
            if (activityClass.isNullOrEmpty()) {
                if (btn.visibility != View.GONE) {
                    btn.visibility = View.GONE
                }
            } else {
                if (btn.visibility != View.VISIBLE) {
                    btn.visibility = View.VISIBLE
                }
                btn.tag = activityClass
                btn.setOnClickListener(this)
                settingsButton = btn
            }
            cameraView?.let {
                it.activity = this
                // The callback's argument is cast to File, so any other value delivered here
                // throws.
                it.onVideoRecorded = { file: Any? -> showRecorded(file as File); Unit }
            }
            pendingFlag = false
            // Flash starts enabled only when the device has a flash and the camera type is not 1.
            cameraView?.let { v ->
                flashButton?.let { fb ->
                    fb.isEnabled =
                        flashSupported && v.cameraType != 1
                    fb.setImageResource(if (flashOn) R.drawable.outline_flash_on else R.drawable.outline_flash_off)
                }
            }
            flashButton?.setOnClickListener(this)
            shotButton = findViewById(R.id.shot)
            shotButton?.let {
                it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.outline_camera))
                it.setOnClickListener(this)
            }
            turnButton?.setOnClickListener(this)
            a.findViewById<View>(R.id.prev).let {
                it.setOnClickListener(this)
                it.findViewById<TextView>(R.id.prev_text).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_videocam_white_24dp,
                    0,
                    0,
                    0
                )
            }
            a.findViewById<View>(R.id.next).setOnClickListener(this)
            closeView?.setOnClickListener(this)
            // Sets swipeThreshold and interpolator so playFeedbackSound has them before the first
            // tap.
            loadPreferences()
        }
        // Only fine location is checked. If it is missing, an error-colored toast is shown and
        // onCreate returns without location updates, but the rest of the screen is already wired.
        if (withLocation) {
            val permissions = arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION)
            var result = true
            for (i in permissions.indices) {
                result = checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED
                if (!result) {
                    break
                }
            }
            if (!result) {
                Toast.makeText(
                    this,
                    "Location request requires ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission.",
                    Toast.LENGTH_SHORT
                ).also { toast ->
                    toast.view?.let { it ->
                        it.background.setColorFilter(ContextCompat.getColor(it.context, R.color.colorErrorToastBk), PorterDuff.Mode.SRC_IN)
                        (it.findViewById<View>(android.R.id.message) as? TextView)?.setTextColor(ContextCompat.getColor(it.context, R.color.colorErrorToastText))
                    }
                }.show()
                return
            }
            mapView?.clipToOutline = true
            (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let { locationManager ->
                val providerNetworkEnabeld = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (providerNetworkEnabeld) {
                    // A cached network fix, if any, fills lastLocation and the map right away
                    // instead of waiting for the first update.
                    locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let { location ->
                        onLocationChanged(location)
                    }
                }
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // GPS and network updates each arrive at most every 3 seconds and on any move
                    // of 0.01 m or more; finishActivity2 removes them.
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        3000L,
                        0.01F,
                        this
                    )
                }
                if (providerNetworkEnabeld) {
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        3000L,
                        0.01F,
                        this
                    )
                }
            }
        }
    }

    /**
     * Each call shows the elapsed time and queues message 1 a second later, and handleMessage
     * calls back here, so ticks repeat until message 1 is removed. With recordStartTime 10,000 and
     * a current time of 75,000, the subtitle reads "1:05".
     */
    fun updateTimer() {
        try {
            subtitleView?.text = formatDuration(System.currentTimeMillis() - recordStartTime)
            timerHandler.sendEmptyMessageDelayed(1, 1000L)
        } catch (ex: Throwable) {
            // ignored
        }
    }

    /**
     * Any plain message counts as a tick; its what value is not checked.
     */
    override fun handleMessage(msg: Message): Boolean {
        updateTimer()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 121) {
            loadPreferences()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks and any pending RecordStartRunnable so none of them run against the
        // views nulled below.
        timerHandler.removeCallbacksAndMessages(null)
        previewPlayer = null
        mapViewRoot = null
        bottomBar = null
        mapView = null
        confirmPanel = null
        cameraView = null
        initVideoStubView = null
        flashButton = null
        titleView = null
        subtitleView = null
        closeView = null
        mapBeaconAnimation = null
    }

    override fun onLocationChanged(location: Location?) {
        // A null location is stored too, which clears the last fix; only a non-null one loads a
        // map.
        lastLocation = location
        location?.let {
            StaticMapLoader.loadMap(it.latitude, it.longitude, mapView)
        }
        // The beacon animation starts on the first fix and is not restarted while it is playing.
        mapBeaconAnimation?.let {
            if (!it.isAnimating) {
                it.playAnimation()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera stops whenever the activity leaves the foreground.
        cameraView?.stop()
        // Only a clip under review is paused, and player errors are ignored.
        if (recordState == RecordState.Preview) {
            try {
                previewPlayer?.pause()
            } catch (ex: Throwable) {
                // ignored
            }
        }
    }

    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // TakeVideoRunnable is posted on the title 300 ms after each resume.
        titleView?.postDelayed(TakeVideoRunnable(this, 0), 300L)
    }

    fun requestClose() {
        // The canceled result is set first, so it stands whether the activity finishes now or
        // after the dialog.
        setResult(RESULT_CANCELED)
        // A non-blank text shows a dialog that neither back nor an outside tap can dismiss. Only
        // its positive button finishes and deletes the file; the negative button just closes the
        // dialog.
        cancelConfirmationText?.let {
            if (!it.isBlank()) {
                MaterialDialog.Builder(this)
                    .content(cancelConfirmationText ?: "")
                    .positiveText(cancelConfirmationBtnPositive ?: "Yes")
                    .negativeText(cancelConfirmationBtnNegative ?: "No")
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive { _, _ -> finishActivity2(true) }
                    .show()
                return
            }
        }
        // With no text, or a blank one, the activity finishes at once and deletes the file.
        finishActivity2(true)
    }

    fun loadPreferences() {
        // Rereads the file on each call, so values saved by the settings screen take effect after
        // it returns.
        getSharedPreferences("wmcamkit-userprefs-p", Context.MODE_PRIVATE).let { p ->
            swipeThreshold = p.getFloat("tpcv", 0.15f)
            val defaultMode = CamKitDefaults.notificationMode
            // A missing key, or a stored code that matches no NotificationMode, falls back to the
            // default mode.
            val code = p.getInt("tpcm", defaultMode.code)
            interpolator =
                NotificationMode.values().firstOrNull { it.code == code } ?: defaultMode
        }
    }

    /**
     * Gives nothing for Silent and a 120 ms vibration for Vibro. Any other mode plays the given
     * sound or falls back to a short vibration, and gives no feedback at all when the audio
     * service is unavailable.
     */
    fun playFeedbackSound(sampleId: Int) {
        when (interpolator) {
            NotificationMode.Silent -> {
            }
            NotificationMode.Vibro -> {
                vibrate(120L)
            }
            else -> {
                (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let {
                    val streamSystemVol = it.getStreamVolume(AudioManager.STREAM_SYSTEM)
                    val streamMusicVol = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val streamRingerMode = it.ringerMode
                    // With the ringer normal, both volumes at 5 and swipeThreshold at 0.15, the
                    // sound plays; a muted music stream alone, or a threshold of 0, switches to
                    // the 60 ms vibration.
                    if (streamRingerMode == AudioManager.RINGER_MODE_NORMAL && streamSystemVol != 0 && streamMusicVol != 0 && !(swipeThreshold <= 0f)) {
                        try {
                            // sampleId: MediaActionSound's START_ (2) or STOP_VIDEO_RECORDING (3).
                            beepPlayer?.also { bp: MediaActionSound ->
                                bp.play(sampleId)
                            } ?: kotlin.run {
                                // The sound player is created on first use and kept for later
                                // calls; errors while playing are ignored.
                                beepPlayer = MediaActionSound().also {
                                    it.play(sampleId)
                                }
                            }
                        } catch (ex: Throwable) {
                            // ignored
                        }
                    } else {
                        vibrate(60L)
                    }
                }
            }
        }
    }

    /**
     * deleteVideo is false only on next, where the file is handed to the caller.
     */
    fun finishActivity2(deleteVideo: Boolean) {
        previewPlayer?.stop()
        if (deleteVideo) {
            captureFile?.let {
                it.delete()
            }
        }
        // The player is released and the shared slot cleared; errors here are swallowed so
        // finishing still goes ahead.
        previewPlayer?.let {
            try {
                it.player.release()
                // The next player view makes a new player.
                SharedPlayer.player = null
            } catch (ex: Throwable) {
                // ignored
            }
        }
        (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(this)
        // Release errors are ignored, and a sound player that was never created is skipped.
        try {
            beepPlayer?.release()
        } catch (ex: Throwable) {
            // ignored
        }
        finish()
    }

    /**
     * Provider enable, disable and status events are received but ignored; only onLocationChanged
     * acts on location.
     */
    override fun onProviderDisabled(provider: String?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

}
