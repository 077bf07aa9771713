/*
 * Shows a venue header: its name above its address, with more space above than below.
 */
package schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import ru.ralvara.kmp.domain.venue.VenueDTO
import androidx.compose.material3.Text
@Composable
fun ScheduleVenueView(
    modifier: Modifier = Modifier,
    venue: VenueDTO
) {
    // The two padding calls add up to 16.dp on each side, 16.dp on top and 8.dp at the bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null venue name becomes an empty string, so Text always gets a non-null value and the
        // address line is still drawn below it.
        val name = venue.name ?: ""
        Text(
            text = name,
            color = AppColors.colorSchemeProvider.current.textPrimary,
            style = AppTextStyles.titleLarge,
        )
        // The address text comes from venue.address.addressString and is drawn in the secondary
        // color, below the name.
        Text(
            text = venue.address.addressString,
            color = AppColors.colorSchemeProvider.current.textSecondary,
            style = AppTextStyles.bodySmall,
        )
    }
}
