package util

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

// One zoom step of the seat scheme: twice (or half) the scale, within the screen's limits
fun nextZoomScale(scale: Float, minScale: Float, maxScale: Float, zoomIn: Boolean = true): Float =
    (if (zoomIn) scale * 2f else scale / 2f).coerceIn(minScale, maxScale)

// The offset that keeps the canvas centre on the same scheme point when the scale changes
fun offsetForScale(newScale: Float, oldScale: Float, canvasSize: IntSize, offset: Offset): Offset {
    val center = Offset(canvasSize.width / 2f, canvasSize.height / 2f)
    return center - (center - offset) * (newScale / oldScale)
}
