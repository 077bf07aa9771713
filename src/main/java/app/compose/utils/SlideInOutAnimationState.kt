/*
 * Holds a key together with the composable content to show for it.
 */
package app.compose.utils

import androidx.compose.runtime.Composable

data class SlideInOutAnimationState(
	val key: Any?,
	val content: @Composable () -> Unit,
)
