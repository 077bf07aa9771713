/*
 * Shows, as medium body text, the string that formatFilterDates builds from the given date filter.
 */
package app.ui.filters

import androidx.compose.runtime.Composable
import app.ui2.formatFilterDates
import ru.ralvara.core.domain.search.FilterDatesDTO
import ui.compose.base.TextFunctions

data class DateFilterText(private val dto: FilterDatesDTO) {

    @Composable
    fun Content() {
        TextFunctions.bodyMediumText(formatFilterDates(dto))
    }
}
