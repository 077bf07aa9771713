/*
 * Shows caller-supplied content in a dialog window pinned to the bottom of the screen. The
 * platform width cap is turned off first, then the window gravity is set, and the content is
 * wrapped in a padded box. Back presses and outside taps reach onDismiss.
 */
package app.rating

import android.view.Gravity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomDialog(
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // With usePlatformDefaultWidth set to false, the window is no longer limited to the platform's
    // default dialog width.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Anchor the dialog window to the bottom of the screen
        val dialogWindowProvider = LocalView.current.parent
        // The gravity is changed only when the view's parent exposes a dialog window; otherwise
        // the window keeps its default placement.
        if (dialogWindowProvider is DialogWindowProvider) {
            dialogWindowProvider.window.setGravity(Gravity.BOTTOM)
        }
        // The 16dp padding on every side keeps the content off the screen edges once the width cap
        // is gone.
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
