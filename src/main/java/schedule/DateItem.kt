/*
 * One calendar date with display labels and weekend and selection flags.
 */
package schedule

import java.time.LocalDate

data class DateItem(
    val date: LocalDate,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val monthLabel: String,
    val isWeekend: Boolean,
    val isSelected: Boolean
)
