/*
 * Wraps SnackbarHost so callers pass only a modifier and a host state.
 */
package ui.compose.base

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AppSnackbar(
    modifier: Modifier = Modifier,
    snackBarHostState: SnackbarHostState
) {
    // Every snackbar queued on snackBarHostState is drawn by SnackbarComposables.snackbarContent.
    SnackbarHost(
        hostState = snackBarHostState,
        modifier = modifier,
        snackbar = SnackbarComposables.snackbarContent
    )
}
