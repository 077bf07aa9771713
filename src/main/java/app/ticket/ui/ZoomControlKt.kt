/*
 * Draws a vertical pair of zoom buttons on a rounded panel. Each button is a tinted icon that
 * calls a callback when tapped. ZoomControls picks the zoom-in and zoom-out icons and passes the
 * enabled flags and callbacks straight to ZoomControl. ZoomControl styles one 32dp button from the
 * current color scheme.
 */
package app.ticket.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.IconResIds
import app.ui.typography.AppColors.colorSchemeProvider as LocalColorScheme

@Composable
fun ZoomControl(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val colorScheme = LocalColorScheme.current
    val image = painterResource(iconRes)
    // A disabled button stays on screen but takes zoomTintDisabled, and through clickable(enabled)
    // it ignores taps.
    val color = if (enabled) colorScheme.zoomTintEnabled
    else colorScheme.zoomTintDisabled
    // Modifier order matters here. Size fixes 32dp, and background and clip share the 8dp rounded
    // shape, so the clickable ripple stays inside the corners. Padding comes last, which insets
    // the icon 7dp and leaves an 18dp drawing area (32 - 2 × 7).
    Image(
        painter = image,
        contentDescription = "zoom control",
        modifier = modifier
            .size(32.dp)
            .background(colorScheme.zoomButtonBackground, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(7.dp),
        colorFilter = ColorFilter.tint(color)
    )
}

@Composable
fun ZoomControls(
    modifier: Modifier = Modifier,
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    zoomInEnabled: Boolean,
    zoomOutEnabled: Boolean
) {
    val colorScheme = LocalColorScheme.current
    Column(
        modifier = modifier
            .background(
            color = colorScheme.zoomControlsBackground,
            shape = RoundedCornerShape(12.dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Outer padding is 4dp except 2dp on the shared edge, so the two buttons sit 4dp apart,
        // the same as the outer margins.
        ZoomControl(
            iconRes = IconResIds.zoomInIcon,
            enabled = zoomInEnabled,
            onClick = onZoomIn,
            modifier = Modifier.padding(4.dp, 4.dp, 4.dp, 2.dp)
        )

        ZoomControl(
            iconRes = IconResIds.zoomOutIcon,
            enabled = zoomOutEnabled,
            onClick = onZoomOut,
            modifier = Modifier.padding(4.dp, 2.dp, 4.dp, 4.dp)
        )
    }
}
