/*
 * Resolves a fixed Dp corner radius to pixels, independent of the shape's size; two instances are
 * equal and hash alike exactly when their Dp values match.
 */
package R

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * A [CornerSize] given in [Dp]; [toPx] converts it to pixels with the given [Density].
 */
class DpCornerSize(val size: Dp) : CornerSize {
    /**
     * The shape size is ignored, so for example 4.dp at density 2f yields 8f for any shape.
     */
    override fun toPx(shape: Size, density: Density): Float = with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
