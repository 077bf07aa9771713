/*
 * Wraps Material 3 ModalBottomSheet with app defaults: rounded top corners, a container color from
 * the app color scheme, the small handle drawn by dragHandle, and window insets limited to the
 * bottom edge. The caller owns sheetState and onDismiss. Inside the sheet, a SideEffect sets the
 * system bar colors and icon contrast from the sheet's visibility and the system dark theme, then
 * the caller's content is drawn.
 */
package ui.compose.base

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    shape: Shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    content: @Composable () -> Unit
) {
    // Read once so the sheet container and the navigation bar tint use the same color.
    val containerColor = LocalAppColors.current.surfaceWhite
    // The sheet's content keeps only the bottom window insets, so top and side insets add no
    // padding.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        dragHandle = { dragHandle() },
        shape = shape,
        containerColor = containerColor,
        contentWindowInsets = { BottomSheetDefaults.windowInsets.only(WindowInsetsSides.Bottom) },
    ) {
        val systemUiController = rememberSystemUiController()
        val darkTheme = isSystemInDarkTheme()
        // Tint the navigation bar with the sheet color; icon contrast depends on sheet visibility
        SideEffect {
            // SideEffect runs after each successful recomposition, so this reads isVisible as of
            // the last recomposition. With a dark system theme, dark bar icons are on while the
            // sheet is visible and off once it is hidden. A light theme gives the reverse.
            if (sheetState.isVisible) {
                systemUiController.setNavigationBarColor(containerColor)
                systemUiController.statusBarDarkContentEnabled = darkTheme
                systemUiController.navigationBarDarkContentEnabled = darkTheme
            } else {
                // The hidden branch sets the same navigation bar color as the visible branch; only
                // the icon flags change.
                systemUiController.setNavigationBarColor(containerColor)
                systemUiController.statusBarDarkContentEnabled = !darkTheme
                systemUiController.navigationBarDarkContentEnabled = !darkTheme
            }
        }
        // The bar-styling effect above is registered before the caller's content is composed.
        content()
    }
}

/**
 * Draws a 32 by 4 dp pill, inset 8 dp from the top, with the theme's extraLarge shape and no
 * content.
 */
@Composable
fun dragHandle() {
    Surface(
        modifier = Modifier.padding(top = 8.dp).size(width = 32.dp, height = 4.dp),
        shape = MaterialTheme.shapes.extraLarge,
        color = LocalAppColors.current.steelGray,
        content = {}
    )
}
