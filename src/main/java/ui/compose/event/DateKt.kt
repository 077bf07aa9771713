/*
 * Draws a time icon followed by a one-line date string in a row. Both use the same color, which
 * defaults to the app scheme's secondary text color.
 */
package ui.compose.event

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.ralvara.feature.event.R
import app.ui.typography.AppColors.colorSchemeProvider as LocalAppColors

@Composable
fun Date(
    modifier: Modifier = Modifier, date: String,
    color: Color = LocalAppColors.current.secondaryText
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The content description is null, so accessibility services treat the icon as decorative
        // and only the date text is announced.
        Icon(
            painter = painterResource(R.drawable.ic_time),
            contentDescription = null,
            tint = color
        )
        // The text has its own 8 dp start padding, which keeps it apart from the icon; the
        // caller's modifier applies only to the outer row.
        Text(
            text = date, color = color,
            modifier = Modifier.padding(start = 8.dp),
            fontSize = 17.sp,
            lineHeight = 22.sp,
            maxLines = 1
        )
    }
}
