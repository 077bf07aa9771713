/*
 * Shows an event summary for the cart. The event name and a date line sit on the left, an
 * age-group pill sits on the right, and a divider follows underneath. The start time string is
 * parsed and reformatted only when it changes, and the venue name is added to the date line only
 * when the event has one.
 */
package ui.composeviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import app.ui.typography.AppColors.colorSchemeProvider
import ui.compose.base.RalvaraDivider as appDivider
import ui.compose.base.TextFunctions.bodyMediumText
import ui.compose.base.TextFunctions.bodySmallText
import ui.compose.base.TextFunctions.labelSmallText
import app.format.DateTimeFormats

@Composable
public fun CartEventInfoView(
    event: IxbeRiaDetailsDTO,
) {
    val beginsAt = event.date.beginsAt
    // Keyed on beginsAt, so recompositions reuse the formatted string and parsing runs again only
    // when the start time changes. A string that does not match the parse format throws a
    // DateTimeParseException during composition.
    val formattedDate: String =
        remember(beginsAt) {
            LocalDateTime.parse(
                event.date.beginsAt,
                DateTimeFormats.isoOffsetDateTime,
            ).format(DateTimeFormats.weekdayDayMonthAtTime)
        }
    val venueName: String? =
        event.venue?.name

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
    ) {
        // weight(1f) gives the text column whatever width is left after the age pill is measured,
        // so long names are ellipsized instead of pushing the pill off the row.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            bodyMediumText(
                text = event.name,
                color = colorSchemeProvider.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
            )
            // With a venue the line reads "<date>, <venue>". Without one it is the date alone, so
            // no trailing comma appears.
            bodySmallText(
                text = if (venueName != null) "$formattedDate, $venueName" else formattedDate,
                color = colorSchemeProvider.current.textSecondary,
                overflow = TextOverflow.Ellipsis,
            )
        }
        AgeGroupView(
            text = event.ageGroup,
        )
    }
    // Emitted after the Row rather than inside it, so where it lands depends on the caller's
    // parent layout.
    appDivider(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
    )
}

/**
 * Draws the text in a pill. Clipping to CircleShape before background makes the fill rounded, and
 * the caller's modifier is applied first, outside the clip.
 */
@Composable
public fun AgeGroupView(
    modifier: Modifier = Modifier,
    text: String,
) {
    Column(
        modifier = modifier
            .clip(CircleShape)
            .background(colorSchemeProvider.current.surfaceSecondary),
    ) {
        labelSmallText(
            text = text,
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .padding(vertical = 4.dp),
            color = colorSchemeProvider.current.textPrimary,
        )
    }
}
