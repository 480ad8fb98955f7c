package unnamed

import android.graphics.Canvas
import android.graphics.Paint

/**
 * The outline of a fence's circle: radius in pixels, in the given colour.
 */
class CircleShape(val color: Int, val radius: Float) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@CircleShape.color
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    fun draw(canvas: Canvas, centerX: Float, centerY: Float) {
        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
