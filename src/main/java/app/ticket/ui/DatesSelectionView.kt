/*
 * Draws a full-width, clickable row that shows a date string the caller has already formatted,
 * followed by an icon. It has no state of its own, so every tap goes straight to onClick.
 */
package app.ticket.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.IconResIds
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles

@Composable
fun DatesSelectionView(modifier: Modifier = Modifier, date: String, onClick: () -> Unit) {
    val colors = AppColors.colorSchemeProvider.current

    // Order matters here. The background comes before the padding, so the surface color fills the
    // outer 16/8 dp margin. Border, clip and clickable come after it, so they apply only to the
    // rounded box inside, and the tap area and ripple stay within the outline.
    Row(
        modifier = modifier
            .background(colors.surface)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .border(1.dp, colors.outline, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text all the width the icon leaves, which pushes the icon to the
        // end of the row.
        Text(
            text = date,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .weight(1f),
            color = colors.textPrimary,
            style = AppTextStyles.titleMedium
        )

        Icon(
            painter = painterResource(IconResIds.firstIconRes),
            contentDescription = "expand icon",
            modifier = Modifier.padding(horizontal = 16.dp),
            tint = colors.textPrimary
        )
    }
}
