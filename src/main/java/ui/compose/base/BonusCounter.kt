/*
 * Draws a rounded pill that shows a bonus amount string followed by a bonus icon, with both the
 * text and the icon in one color over a background that defaults to the theme surface color.
 */
package ui.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors.colorSchemeProvider as LocalThemeColors
import icons.AppIcons
import app.ui.typography.invoke

@Composable
fun bonusCounter(
    modifier: Modifier = Modifier,
    bonuses: String,
    backgroundColor: Color = LocalThemeColors.current.surfaceColor(),
    textColor: Color = LocalThemeColors.current.textColor(),
) {
    // Clip is applied before background so the fill is cut to the 16dp rounded corners; in the
    // reverse order the background would paint a square rectangle.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The text starts 8dp in and the icon ends 8dp in, which gives the pill equal outer
        // insets, and the text has 3dp above and below it.
        bodyMediumText(
            text = bonuses,
            modifier = Modifier.padding(start = 8.dp, top = 3.dp, end = 3.dp, bottom = 3.dp),
            color = textColor,
        )
        // The icon overrides the row's top alignment so it sits centered against the text, and its
        // null contentDescription marks it as decorative.
        Icon(
            painter = painterResource(AppIcons.bonus),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically).padding(end = 8.dp),
            tint = textColor,
        )
    }
}
