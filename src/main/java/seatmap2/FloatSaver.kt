/*
 * Lets Compose saved state keep a Float Animatable by storing its current value in a Bundle under
 * "value". restore builds a new Animatable from that number, so a running animation or its bounds
 * are not kept.
 */
package seatmap2

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.core.os.bundleOf

object FloatSaver : Saver<Animatable<Float, AnimationVector1D>, Bundle> {

    override fun restore(value: Bundle): Animatable<Float, AnimationVector1D> {
        return Animatable(value.getFloat("value"))
    }

    override fun SaverScope.save(value: Animatable<Float, AnimationVector1D>): Bundle {
        return bundleOf(
            "value" to value.value
        )
    }
}
