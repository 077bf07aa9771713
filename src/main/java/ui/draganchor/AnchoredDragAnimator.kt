/*
 * Animates a fling onto an anchor in two phases and reports the distance still to go through
 * onDelta. An approach phase covers an offset that offsetCalculator picks from the fling. A snap
 * phase then springs onto an offset picked from the approach's end velocity. Both phases share one
 * remaining-distance counter and run inside the motionScale coroutine context.
 */
package ui.draganchor

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.copy
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import diagnostics.Diagnostics
import gestures.defaultMotionScale
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.sign

class AnchoredDragAnimator(
    private val offsetCalculator: EventItem,
    private val decaySpec: DecayAnimationSpec<Float>,
    private val springSpec: AnimationSpec<Float>,
) : TargetedFlingBehavior {

    private var motionScale = defaultMotionScale()

    // Approaches the snap position first, then settles on it; the remaining distance is reported through onDelta
    private suspend fun animateAndSnap(
        scope: ScrollScope,
        initialVelocity: Float,
        onDelta: (Float)->Unit
    ): FlingResult<Float, AnimationVector1D> {
        return withContext(motionScale) {
            // This is the decay target from rest at 0, meaning how far the fling would glide on
            // its own. offsetCalculator uses it to pick the approach distance.
            val initialTarget = decaySpec.calculateTargetValue(0f, initialVelocity)
            val calculateApproach = offsetCalculator
                .calculateApproachOffset(initialVelocity, initialTarget)

            if (calculateApproach.isNaN()) {
                Diagnostics.warn(
                    "calculateApproachOffset returned NaN. Please use a valid value."
                )
            }

            // The approach distance always takes the fling's direction. An approach of 120 with
            // velocity -800 gives acc -120. A zero velocity gives 0 because sign(0f) is 0.
            var acc = abs(calculateApproach) * sign(initialVelocity)
            onDelta(acc)

            // Each delta the approach consumes is subtracted from acc, so onDelta receives the
            // distance left rather than the distance moved.
            val scrollByFling:(Float)->Unit = { delta ->
                acc -= delta
                onDelta(acc)
            }

            val animation = animateFling(scope, acc, initialVelocity, scrollByFling)
            val velocity = animation.velocity
            val scrollByAnimator:(Float)->Unit = scrollByFling

            // The snap offset is chosen from the velocity the approach ended with, not from the
            // initial fling velocity.
            val endSnappedOffset = offsetCalculator.calculateSnapOffset(velocity)
            if (endSnappedOffset.isNaN()) {
                Diagnostics.warn(
                    "calculateSnapOffset returned NaN. Please use a valid value."
                )
            }
            // acc restarts at the snap offset. The spring starts from value 0 but keeps the
            // approach's velocity, so the motion stays continuous between the phases.
            acc = endSnappedOffset
            animateTo(
                scope,
                endSnappedOffset,
                endSnappedOffset,
                animation.copy(value = 0f),
                springSpec,
                scrollByAnimator
            )
        }.also { onDelta(0f) }
    }

    override suspend fun ScrollScope.performFling(
        initialVelocity: Float,
        onDelta: (Float)->Unit
    ): Float {
        val (remainingOffset, animationState) = animateAndSnap(this, initialVelocity, onDelta)
        // A non-zero remaining offset hands the leftover velocity back to the caller. A completed
        // snap reports 0.
        return if (remainingOffset != 0f) animationState.velocity else 0f
    }

    /**
     * Equality and hashCode cover only the three constructor specs. motionScale is left out of
     * both.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AnchoredDragAnimator) {
            return (other.springSpec == this.springSpec &&
                    other.decaySpec == this.decaySpec &&
                    other.offsetCalculator == this.offsetCalculator)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = springSpec.hashCode()
        result = 31 * result + decaySpec.hashCode()
        result = 31 * result + offsetCalculator.hashCode()
        return result
    }

    // True when a plain decay from the given velocity travels at least the given offset
    private fun canDecayCover(offset: Float, velocity: Float): Boolean {
        return abs(decaySpec.calculateTargetValue(0f, velocity)) >= abs(offset)
    }

    private suspend fun tryApproach(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onDelta: (Float)->Unit
    ): FlingResult<Float, AnimationVector1D> {
        // For example, a decay target of 300 covers an offset of 200, so decay is used. An offset
        // of 400 exceeds it, so the approach falls back to springSpec.
        val approach = if (canDecayCover(offset, velocity)) {
            DecayApproach(decaySpec)
        } else {
            TargetApproach(springSpec)
        }
        return animateApproach(scope, offset, velocity, approach, onDelta)
    }

    private suspend fun animateFling(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onDelta: (Float)->Unit
    ): AnimationState<Float, AnimationVector1D> {
        // Nothing to approach without an offset or a velocity
        if (abs(offset) == 0f || abs(velocity) == 0f) {
            // No animation runs here and onDelta is not called. The state only carries the offset
            // and velocity on to the snap phase.
            return AnimationState(initialValue = offset, initialVelocity = velocity)
        }
        return tryApproach(scope, offset, velocity, onDelta).animation
    }
}
