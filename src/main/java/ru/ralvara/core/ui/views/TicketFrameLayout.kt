/*
 * Draws a row of half-circle notches along the bottom edge of a frame layout, painted in the theme
 * background color so they look like cut-outs. The number of notches is fitted to the measured
 * width, and the leftover space goes on the left; trailingOffset exposes that leftover after each
 * draw.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui2.dpIntToPxFloat as dpToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.res.ColorRes

class TicketFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    private val notchRadius = 12.dpToPxFloat()
    private val notchSpacing = 8.dpToPxFloat()
    private val notchPaint = Paint().apply {
        color = context.resolveThemeColor(ColorRes.colorBackground)
        style = Paint.Style.FILL
    }
    var trailingOffset = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Рассчитываем количество выемок
        val numberOfNotches = ((measuredWidth.toFloat() / (notchRadius * 2 + notchSpacing)).toInt()).let {
            // Drops one notch when the remainder is under one spacing. For example, with radius
            // 12, spacing 8 and width 300 px, the unit is 32, giving 9 notches with remainder 12,
            // so all 9 stay and the first starts at x 12.
            if (measuredWidth - (it * (notchRadius * 2 + notchSpacing)) < notchSpacing) it - 1 else it
        }

        // Начинаем с небольшого отступа
        var offset = measuredWidth.toFloat() - (numberOfNotches * (notchRadius * 2 + notchSpacing))
        trailingOffset = offset

        // Рисуем выемки на нижней границе
        repeat(numberOfNotches) {
            val centerX = offset + notchRadius
            // The centres sit on the bottom edge, so only the upper half of each circle shows.
            val centerY = height.toFloat()

            canvas.drawCircle(centerX, centerY, notchRadius, notchPaint)

            offset = centerX + (notchRadius + notchSpacing)
        }
    }
}
