/*
 * Describes the drawable extras of a seat map: filled and stroked paths, and positioned text, each
 * with a rotation. buildSeatMap creates them from path and text blocks.
 */
package app.sales

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

sealed interface Decoration {
    data class PathDecoration(
        val id: Int?,
        val isSector: Boolean,
        val relativeSector: Long?,
        val path: Path,
        val stroke: StrokeDTO,
        val fill: FillDTO,
        val rotation: Float,
    ) : Decoration {

        /**
         * Computed once, when the object is built, from a path that buildSeatMap has already
         * translated, so the bounds are in shifted coordinates.
         */
        val bounds: Rect = path.getBounds()

        data class StrokeDTO(
            val width: Float,
            val alpha: Int,
            val color: Color,
        )

        data class FillDTO(
            val alpha: Int,
            val color: Color,
        )
    }

    data class TextDecoration(
        val color: Color,
        val rotation: Float,
        val text: String,
        val size: Float,
        val x: Float,
        val y: Float,
    ) : Decoration
}
