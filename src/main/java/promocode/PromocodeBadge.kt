package promocode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import ru.ralvara.feature.event.R

/**
 * Marks a date or event that the event's promocode applies to.
 */
@Composable
fun PromocodeBadge(modifier: Modifier = Modifier) {
    val colors = AppColors.colorSchemeProvider.current
    Text(
        text = stringResource(R.string.promocode_badge),
        modifier = modifier
            .background(colors.badgeBackground, RoundedCornerShape(100.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = colors.badgeContent,
        style = AppTextStyles.bodySmall,
    )
}
