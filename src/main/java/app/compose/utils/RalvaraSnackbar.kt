/*
 * Supplies the snackbar host state through a composition local that throws when no provider is
 * set. A scope extension shows a RalvaraSnackBarVisuals with the given type and padding.
 */
package app.compose.utils

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val LocalSnackBarHostState = compositionLocalOf<SnackbarHostState> { missingSnackBarHostState() }

fun missingSnackBarHostState(): SnackbarHostState =
	error("No SnackBarHostState provided")

fun CoroutineScope.showRalvaraSnackbar(
	snackBarHostState: SnackbarHostState,
	message: String,
	type: SnackbarType = SnackbarType.ERROR,
	bottomPadding: Dp = 0.dp,
) {
	// While another snackbar is showing, a new message is dropped rather than queued.
	if (snackBarHostState.currentSnackbarData == null) {
		launch {
			snackBarHostState.showSnackbar(
				RalvaraSnackBarVisuals(
					message = message,
					type = type,
					bottomPadding = bottomPadding,
				)
			)
		}
	}
}

enum class SnackbarType { ERROR, INFO }
