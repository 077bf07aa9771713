/*
 * Lets Compose saved state keep an Offset Animatable by storing its current x and y as separate
 * Bundle floats. restore rebuilds it at that position.
 */
package seatmap2

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.core.os.bundleOf

object OffsetSaver : Saver<Animatable<Offset, AnimationVector2D>, Bundle> {

    override fun restore(value: Bundle): Animatable<Offset, AnimationVector2D> {
        val x = value.getFloat("x")
        val y = value.getFloat("y")
        // Offset.VectorConverter is needed because Offset is not a plain Float, so the Animatable
        // must be told how to map it to a two-value vector.
        return Animatable(
            Offset(x, y),
            Offset.VectorConverter
        )
    }

    override fun SaverScope.save(value: Animatable<Offset, AnimationVector2D>): Bundle {
        return bundleOf(
            "x" to value.value.x,
            "y" to value.value.y
        )
    }
}
