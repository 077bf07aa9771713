/*
 * Draws seat-map pieces onto an Android Canvas: sector outlines with their names, decorations,
 * white sector backdrops, seats and text labels. Each drawing function uses one Paint supplied by
 * the caller and calls reset() before configuring it, so settings from an earlier shape never
 * carry over to the next. Shapes rotate about the centre of their bounds through withRotation,
 * which restores the canvas afterwards. seatColor picks seat colours from the selected tariff
 * groups, and drawSeat sizes each seat from that colour.
 */
package seatmap2

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.toColorInt
import androidx.core.graphics.withRotation
import app.sales.Decoration.PathDecoration
import app.sales.Decoration.TextDecoration
import app.sales.Sector.SectorInfo
import app.sales.SeatDTO
import app.ui2.dpToPx as dpFloatToPx
internal fun Canvas.drawPath(
    entrance: SectorInfo,
    outlineStrokeWidth: Float,
    selectedTariffs: Set<Int>,
    paint: Paint,
) {

    // The outline and dot rotate by entrance.scale degrees, but the name is drawn after this
    // block, so it stays unrotated.
    withRotation(
        degrees = entrance.scale,
        pivotX = entrance.bounds.center.x,
        pivotY = entrance.bounds.center.y
    ) {

        // A sector is highlighted only when one of its tariff groups is selected, so an empty
        // selection always takes the else branch.
        if (entrance.tariffGroupIds.intersect(selectedTariffs).isNotEmpty()) {
            val androidPath = entrance.path.asAndroidPath()
            paint.apply {
                reset()
                style = Paint.Style.STROKE
                strokeWidth = outlineStrokeWidth
                color = entrance.color.toArgb()
            }
            drawPath(androidPath, paint)
        } else {
            // Unselected sectors get a fixed-colour outline, plus a dot in their own colour if
            // they still have seats.
            val androidPath = entrance.path.asAndroidPath()
            paint.apply {
                reset()
                style = Paint.Style.STROKE
                strokeWidth = outlineStrokeWidth
                color = "#E5E5E5".toColorInt()
            }
            drawPath(androidPath, paint)

            if (entrance.seatCount > 0) {
                // The radius is 1.9 times 1.5f.dpFloatToPx(); if that returns 3f, the dot radius is
                // 5.7f.
                val radius = 1.5f.dpFloatToPx() * 1.9f

                paint.apply {
                    reset()
                    style = Paint.Style.FILL
                    color = entrance.color.toArgb()
                }

                drawCircle(
                    entrance.bounds.center.x,
                    entrance.bounds.center.y,
                    radius,
                    paint
                )
            }
        }
    }

    val textBounds = Rect()
    paint.apply {
        reset()
        textSize = entrance.label.fontSize * 0.7f
        color = "#666666".toColorInt()
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        // Bounds are measured after textSize is set, because the measured height depends on it.
        getTextBounds(
            entrance.name,
            0,
            entrance.name.length,
            textBounds
        )
    }

    // With no label offset and a dot present, the name goes below the centre: centre (100, 50) and
    // text height 10 give (100, 65). Otherwise the offset is added to the centre, and half the
    // text height lowers the baseline so the text sits about centred there.
    val (x, y) = if (entrance.labelPosition.x == 0f && entrance.labelPosition.y == 0f && entrance.seatCount > 0) {
        entrance.bounds.center.x to entrance.bounds.center.y + (1.5f * textBounds.height())
    } else {
        entrance.bounds.center.x + entrance.labelPosition.x to
                entrance.bounds.center.y + entrance.labelPosition.y + (textBounds.height() / 2)
    }

    drawText(
        entrance.name,
        x,
        y,
        paint
    )
}

internal fun Canvas.drawDecoration(
    decoration: PathDecoration,
    paint: Paint
) {
    withRotation(
        degrees = decoration.rotation,
        pivotX = decoration.bounds.center.x,
        pivotY = decoration.bounds.center.y
    ) {

        if (decoration.fill.alpha > 0) {
            val path = decoration.path.asAndroidPath()
            paint.apply {
                reset()

                color = decoration.fill.color.toArgb()
                // This is set after color, because assigning color also replaces the paint's alpha
                // with the colour's own.
                alpha = decoration.fill.alpha
                style = Paint.Style.FILL
            }
            drawPath(path, paint)
        }


        if (decoration.stroke.alpha > 0) {
            val path = decoration.path.asAndroidPath()
            // Only a pure black stroke is swapped for the fixed outline colour, and every other
            // stroke colour is kept.
            val outlineColor = if (decoration.stroke.color == Color("#000000".toColorInt())) {
                Color("#E5E5E5".toColorInt())
            } else {
                decoration.stroke.color
            }
            paint.apply {
                reset()
                style = Paint.Style.STROKE
                color = outlineColor.toArgb()
                alpha = decoration.stroke.alpha
                strokeWidth = decoration.stroke.width
            }
            drawPath(path, paint)
        }
    }
}

internal fun Canvas.drawWhiteShape(
    entrance: SectorInfo,
    paint: Paint
) {
    withRotation(
        degrees = entrance.scale,
        pivotX = entrance.bounds.center.x,
        pivotY = entrance.bounds.center.y
    ) {
        val path = entrance.path.asAndroidPath()

        paint.apply {
            reset()
            color = "#FFFFFF".toColorInt()
            style = Paint.Style.FILL
        }

        drawPath(path, paint)
    }
}

internal fun Canvas.drawSeat(
    seat: SeatDTO,
    selectedTariffs: Set<Int>,
    paint: Paint
) {
    val color = seatColor(
        color = seat.color,
        tariffGroupId = seat.tariffGroupId,
        selectedTariffs = selectedTariffs
    )
    // seatColor returns this colour for seats with no tariff group or no colour, and those seats
    // use half the width as radius while others use 0.9 of it, so width 10 gives 5 or 9.
    val radius = if (color == "#E1E1E1".toColorInt()) {
        seat.bounds.width / 2
    } else {
        seat.bounds.width * 0.9f
    }

    paint.apply {
        reset()
        style = Paint.Style.FILL
        this.color = color
    }

    drawCircle(
        seat.offset.x,
        seat.offset.y,
        radius,
        paint
    )
}

internal fun Canvas.drawLabel(
    decoration: TextDecoration,
    paint: Paint
) {
    // The paint is configured before textOrigin because measureText and fontMetrics there use this
    // size and alignment.
    paint.apply {
        reset()
        textSize = decoration.size * 0.7f
        style = Paint.Style.FILL
        color = decoration.color.toArgb()
        textAlign = Paint.Align.CENTER
    }

    val offset = paint.textOrigin(decoration.text, decoration.x, decoration.y)

    withRotation(
        degrees = decoration.rotation,
        pivotX = decoration.x,
        pivotY = decoration.y
    ) {
        drawText(
            decoration.text,
            offset.x,
            offset.y,
            paint
        )
    }
}

internal fun seatColor(
    color: Color?,
    tariffGroupId: Int?,
    selectedTariffs: Set<Int>
): Int {
    // A missing tariff group or colour is checked first. With no selection, every coloured seat
    // shows in full colour; otherwise unselected seats drop to 20% opacity, as a seat in tariff 3
    // does with selection {1, 2}.
    return when {
        tariffGroupId == null -> "#E1E1E1".toColorInt()
        color == null -> "#E1E1E1".toColorInt()
        selectedTariffs.isEmpty() -> color.toArgb()
        selectedTariffs.contains(tariffGroupId) -> color.toArgb()
        else -> color.copy(alpha = 0.2f).toArgb()
    }
}

// Drawing point for centre-aligned text that starts at x and is vertically centred on y.
internal fun android.graphics.Paint.textOrigin(text: String, x: Float, y: Float): Offset {
    val textWidth = measureText(text)
    // ascent is negative, so ascent -20 and descent 5 give -15 and move y down by 7.5. With a
    // centre-aligned paint, width 40 at x 10 shifts x to 30.
    val textHeight = fontMetrics.ascent + fontMetrics.descent
    return Offset(x + textWidth / 2, y - textHeight / 2)
}
