package ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.ui2.dpIntToPxFloat

/** A pill-shaped background: filled, or outlined in [color] when [fill] is false. */
class RoundRectDrawable(context: Context, fill: Boolean, color: Int) : Drawable() {

    private val stroke = 1.dpIntToPxFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = if (fill) Paint.Style.FILL else Paint.Style.STROKE
        strokeWidth = stroke
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds).apply { inset(stroke / 2, stroke / 2) }
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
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
