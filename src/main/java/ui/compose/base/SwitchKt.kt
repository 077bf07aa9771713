/*
 * Wraps the Material 3 Switch in the app's theme colors. The default colors read the theme color
 * provider's current value, so they follow the active scheme. Passing a colors argument replaces
 * the whole set. The Switch sits at the start of a Box sized by switchSize, while the caller's
 * modifier goes to the Switch itself, not to the Box.
 */
package ui.compose.base

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.typography.AppColors.colorSchemeProvider as LocalThemeColors

/**
 * A null onCheckedChange makes Material's Switch show its state without letting the user toggle
 * it.
 */
@Composable
fun appSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = LocalThemeColors.current.accent,
        checkedBorderColor = LocalThemeColors.current.accent,
        uncheckedThumbColor = LocalThemeColors.current.secondary,
        uncheckedTrackColor = Color.Black,
        uncheckedBorderColor = LocalThemeColors.current.secondary,
        disabledCheckedThumbColor = LocalThemeColors.current.divider,
        disabledCheckedTrackColor = LocalThemeColors.current.disabled,
        disabledCheckedBorderColor = LocalThemeColors.current.disabled,
        disabledUncheckedThumbColor = LocalThemeColors.current.disabled,
        disabledUncheckedTrackColor = LocalThemeColors.current.disabledBackground,
        disabledUncheckedBorderColor = LocalThemeColors.current.disabled,
    ),
) {
    // The Box is fixed to the SwitchDimens width and height, and the Switch is centered vertically
    // on its start edge.
    Box(modifier = Modifier
        .switchSize(), contentAlignment = Alignment.CenterStart) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            thumbContent = thumbContent,
            enabled = enabled,
            colors = colors,
            interactionSource = interactionSource,
        )
    }
}

/**
 * Sets the width to smallSize and the height to largeSize from SwitchDimens.
 */
fun Modifier.switchSize(): Modifier = this.size(SwitchDimens.smallSize, SwitchDimens.largeSize)
