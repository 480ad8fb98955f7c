/*
 * Rotates and, for position 0, flips the photo's bitmap, writes it as JPEG at quality 95 to the
 * activity's output file, and then runs PhotoFileWriter on the main dispatcher. Errors while
 * saving are logged, not rethrown, so the PhotoFileWriter step runs even after a failed save. The
 * stream is always closed before that step starts.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RotatedBitmapSaver(
    private val activity: TakePhotoActivity,
    private val photo: EmojiCompatState,
    private val rotation: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val defaultMode = TakePhotoActivity.DEFAULT_MODE
        val outputFile = activity.getOutputFile()
        var bitmap = photo.bitmap as Bitmap
        // Both flags have the same value, and scaling by -1 on both axes turns the image by 180°.
        // For example, position 0 with rotation 90 gives preRotate(90) and then postScale(-1, -1).
        var flipHorizontaly = photo.position == 0 && rotation != -180
        var flipVerticaly = photo.position == 0 && rotation != -180

        val compressFormat = Bitmap.CompressFormat.JPEG

        var outputStream: FileOutputStream? = null
        try {
            var scaledBitmap = false
            //IF NEED TO FLIP
            if (flipHorizontaly || flipVerticaly || rotation != 0) {
                val matrix = Matrix()
                if (rotation != 0) {
                    // preRotate followed by postScale applies the rotation first and the flip
                    // after it.
                    matrix.preRotate(rotation.toFloat())
                }
                if (flipHorizontaly || flipVerticaly) {
                    val scaleX = if (flipHorizontaly) -1f else 1f
                    val scaleY = if (flipVerticaly) -1f else 1f
                    matrix.postScale(scaleX, scaleY)
                }

                // return bitmap, rotated and fliped (if need) by matrix
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )

                // createBitmap returned a new bitmap, so only that copy is recycled after
                // compressing and photo.bitmap stays untouched.
                scaledBitmap = true
            }


            if (outputFile.exists()) {
                // Removing the old file first, together with append=false, makes sure no bytes
                // from an earlier photo are left behind.
                outputFile.delete()
            }
            outputStream = FileOutputStream(outputFile, false)
            bitmap.compress(compressFormat, 95, outputStream)
            if (scaledBitmap) {
                // we do not need bitmap anymore
                bitmap.recycle()
            }
        } catch (throwable: Throwable) {
            Log.e("ImageHelper", "save bitmap error", throwable)
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ex2: Throwable) {
                    Log.e("ImageHelper", "save bitmap error", ex2)
                }
            }
        }

        // PhotoFileWriter is the block run on the main dispatcher; it receives the output file
        // even when the write failed.
        withContext(
            Dispatchers.Main,
            PhotoFileWriter(activity, outputFile)
        )
    }
}
