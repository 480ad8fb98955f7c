package unnamed

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat

/** A short vibration as capture feedback (the camera kit's Vibro mode). */
fun Context.vibrate(millis: Long) {
    ContextCompat.getSystemService(this, Vibrator::class.java)
        ?.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
}
