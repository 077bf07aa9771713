package ui.compose.base

import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.typography.AppColors

object AppSliderDefaults {
    /**
     * Reads the theme once per color. Thumb and active track both take the accent color, and the
     * disabled colors are left unspecified.
     */
    @Composable
    fun sliderColors(): SliderColors = SliderDefaults.colors(
        thumbColor = AppColors.colorSchemeProvider.current.accent,
        activeTrackColor = AppColors.colorSchemeProvider.current.accent,
        activeTickColor = AppColors.colorSchemeProvider.current.tickActive,
        inactiveTrackColor = AppColors.colorSchemeProvider.current.trackInactive,
        inactiveTickColor = AppColors.colorSchemeProvider.current.tickInactive,
        disabledThumbColor = Color.Unspecified,
        disabledActiveTrackColor = Color.Unspecified,
        disabledActiveTickColor = Color.Unspecified,
        disabledInactiveTrackColor = Color.Unspecified,
        disabledInactiveTickColor = Color.Unspecified,
    )
}
