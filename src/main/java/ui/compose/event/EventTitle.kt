/*
 * Shows an event title as large text in the app's title colour, full width with 16dp padding on
 * every side, applied after any caller modifier.
 */
package ui.compose.event

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.compose.base.TextFunctions.titleLargeText as TitleText
import app.ui.typography.AppColors
import app.ui.typography.invoke

@Composable
fun EventTitle(
    modifier: Modifier = Modifier,
    title: String,
) {
    TitleText(
        title,
        modifier.fillMaxWidth().padding(16.dp),
        AppColors.current.titleColor(),
    )
}
