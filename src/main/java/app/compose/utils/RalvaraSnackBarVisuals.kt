/*
 * Carries a snackbar message with its SnackbarType and extra bottom padding, so the host can style
 * and place each message.
 */
package app.compose.utils

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors

data class RalvaraSnackBarVisuals(
	override val message: String,
	override val duration: SnackbarDuration = SnackbarDuration.Short,
	val type: SnackbarType = SnackbarType.ERROR,
	val bottomPadding: Dp = 0.dp,
	override val actionLabel: String? = null,
	override val withDismissAction: Boolean = false,
) : SnackbarVisuals {

	/**
	 * Both colour getters are composable because they read AppColors.current, so they can be
	 * called only during composition.
	 */
	val containerColor
		@Composable get() = when (type) {
			SnackbarType.ERROR -> AppColors.current.errorBackground
			SnackbarType.INFO -> AppColors.current.infoBackground
		}

	val contentColor
		@Composable get() = when (type) {
			SnackbarType.ERROR -> AppColors.current.errorContent
			SnackbarType.INFO -> AppColors.current.infoContent
		}

}
