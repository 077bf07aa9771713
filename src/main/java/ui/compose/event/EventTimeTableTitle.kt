/*
 * Draws the schedule heading. Only the first schedule item and the showSchedule flag decide
 * whether it appears alone, together with a see-all link, or not at all.
 */
package ui.compose.event

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import event.badges.EventItem
import app.modifier.debouncedClickable
import ru.ralvara.feature.event.R
import app.ui.state.EventSchedule
import app.ui.typography.AppColors
import app.ui.typography.invoke

@Composable
fun EventTimeTableTitle(
    timeTableState: EventSchedule,
    showSchedule : Boolean,
    modifier: Modifier = Modifier,
    onSeeAllClick: () -> Unit
){
    // An empty schedule draws nothing.
    if ((timeTableState.items.isNotEmpty())) {
        // Example: if the first item is MultipleEvents, or if showSchedule is false, the else
        // branch shows the heading alone.
        if ((timeTableState.items.first() !is EventItem.MultipleEvents) && showSchedule) {
            // A SingleEvent first item with showSchedule true draws nothing. Any other kind of
            // first item gets the heading plus the see-all link.
            if ((timeTableState.items.first() is EventItem.SingleEvent).not()) {
                Row(modifier) {
                    // The weighted heading fills the row, so the see-all link sits at its end.
                    ScheduleText(Modifier.weight(1f))
                    SeeAllText(onSeeAllClick)
                }
            }
        } else {
            ScheduleText(modifier)
        }
    }
}

@Composable
fun ScheduleText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.event_schedule),
        modifier = modifier,
        color = AppColors.current.titleColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.25.sp,
        lineHeight = 20.sp,
    )
}

@Composable
fun SeeAllText(onSeeAllClick: () -> Unit) {
    Text(
        text = stringResource(R.string.event_see_all),
        modifier = Modifier.debouncedClickable(
            useIndication = false,
            onClick = onSeeAllClick,
        ),
        color = AppColors.current.linkColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.SansSerif,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp,
    )
}
