package ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.res.ColorRes
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute

/** A ticket's shape behind an order's payment rows: a rounded card with a notch cut in each side. */
class TicketShapeDrawable(context: Context) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.resolveThemeAttribute(ColorRes.surface) }
    private val radius = 12.dpIntToPxFloat()
    private val notch = 8.dpIntToPxFloat()

    override fun draw(canvas: Canvas) {
        val shape = Path().apply { addRoundRect(RectF(bounds), radius, radius, Path.Direction.CW) }
        val notches = Path().apply {
            addCircle(bounds.left.toFloat(), bounds.exactCenterY(), notch, Path.Direction.CW)
            addCircle(bounds.right.toFloat(), bounds.exactCenterY(), notch, Path.Direction.CW)
        }
        shape.op(notches, Path.Op.DIFFERENCE)
        canvas.drawPath(shape, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
