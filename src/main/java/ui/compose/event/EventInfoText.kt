package ui.compose.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.typography.AppColors
import ui.compose.base.TextFunctions.bodyMediumText

/** A line of the dates block: the date, or the notice that the event is over. */
@Composable
fun EventInfoText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = AppColors.colorSchemeProvider.current.primaryText,
) = bodyMediumText(text, modifier, color)
