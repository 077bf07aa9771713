/*
 * Holds one shared composable lambda for an AnimatedVisibility content slot. It draws a close icon
 * centered vertically in a full-height box, tinted from the current color scheme.
 */
package app.ticket.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors.colorSchemeProvider as LocalColorScheme

object PriceChipSingletons {
    /**
     * Kept as a single val, so every caller gets the same lambda instance and none is built per
     * composition. The 18dp icon takes closeIconTint from whatever scheme the call site provides.
     */
    val PriceChipLambda: @Composable AnimatedVisibilityScope.() -> Unit = lambda@{
                Box(
                    modifier = Modifier.fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        modifier = Modifier.size(18.dp),
                        tint = LocalColorScheme.current.closeIconTint
                    )
                }
            }
}
