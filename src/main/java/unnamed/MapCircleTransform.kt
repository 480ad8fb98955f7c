package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import coil.bitmap.BitmapPool
import coil.size.Size
import coil.transform.Transformation

/**
 * Draws the fence's circle (shape) around the centre of its static map, where the map is centred
 * on the fence.
 */
class MapCircleTransform(val radius: Int, val shape: CircleShape) : Transformation {

    override fun key() = "MapCircleTransform-$radius-${shape.color}"

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        shape.draw(Canvas(output), output.width / 2f, output.height / 2f)
        return output
    }
}
