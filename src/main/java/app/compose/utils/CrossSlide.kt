/*
 * Slides horizontally between the contents for successive targetState values. It keeps a list of
 * items, one per value, and every item reads the same transition. On each new target the list is
 * rebuilt with the target appended. The target item animates its offset to zero while the others
 * animate to 1000. Once the animation settles, all items except the target are dropped.
 */
package app.compose.utils

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateOffset
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun <T> CrossSlide(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Offset> = tween(500),
    reverse: Boolean = false,
    content: @Composable (T) -> Unit,
) {
    val direction = if (reverse) -1 else 1
    val items = remember { mutableStateListOf<CrossSlideItem<T>>() }
    val transitionState = remember { MutableTransitionState(targetState) }
    // Compared before the assignment below, so this is true only when the current call brings no
    // new target.
    val targetUnchanged = targetState == transitionState.targetState
    transitionState.targetState = targetState
    val transition = updateTransition(transitionState, label = null)

    if (targetUnchanged && items.isNotEmpty()) {
        // Once the animation has settled, drop every item except the current target
        if (transitionState.currentState == transitionState.targetState) {
            items.removeAll { it.value != transitionState.targetState }
        }
    } else {
        // Keeps earlier values in order and appends the target only if absent, so key() below
        // never sees duplicate values.
        val keys = items.map { it.value }.run {
            if (!contains(targetState)) toMutableList().also { it.add(targetState) } else this
        }
        // Every item is recreated, so each content lambda captures the current transition,
        // modifier and direction.
        items.clear()
        keys.mapTo(items) { key ->
            CrossSlideItem(key) {
                val offset by transition.animateOffset(
                    transitionSpec = { animationSpec },
                    label = "",
                ) { if (it == key) Offset(0f, 0f) else Offset(1000f, 1000f) }
                Box(
                    modifier.graphicsLayer {
                        // For the incoming key, offset.x goes from 1000 to 0, so it enters from
                        // the right. An outgoing key goes from 0 to -1000 and leaves to the left.
                        // Reverse negates both.
                        translationX = direction * if (transition.targetState == key) offset.x else -offset.x
                    }
                ) {
                    content(key)
                }
            }
        }
    }

    Box(modifier) {
        items.forEach { item ->
            key(item.value) {
                item.content()
            }
        }
    }
}

// One value that CrossSlide shows, with the content that slides it in or out.
private data class CrossSlideItem<T>(val value: T, val content: @Composable () -> Unit)
