/*
 * Renders a horizontal strip of day cells from firstDate to lastDate, with a month header above it
 * that slides as the strip scrolls. ScheduleDateScrollView builds one DateItem per day and scrolls
 * the LazyRow to the selected date whenever the selection changes. It also derives a
 * MonthHeaderState from the list's live layout through computeScrollInfo, and MonthHeader draws
 * that state at pixel offsets. drawDateItem colours each cell by enabled, selected and weekend
 * status, and sends taps on enabled cells to onDateSelected. All labels use a fixed Russian
 * locale.
 */
package schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Precomputed display text for one day. isSelectedItem is overwritten with copy at render time, so
 * the value stored here is not what the cell shows.
 */
internal data class DateItem(
    val date: LocalDate,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val monthLabel: String,
    val isWeekendItem: Boolean,
    val isSelectedItem: Boolean
)

@Composable
internal fun ScheduleDateScrollView(
    modifier: Modifier = Modifier,
    firstDate: LocalDate,
    lastDate: LocalDate,
    enabledDates: List<LocalDate>,
    selectedDate: LocalDate?,
    onDateSelected: (LocalDate) -> Unit
) {
    /**
     * Remembered once so the same Locale instance is reused for every label across recompositions.
     */
    val locale = remember { Locale("ru", "RU") }
    /**
     * Remembered without a key, so later changes to firstDate do not move the start of the list
     * while this composable stays in composition.
     */
    val startDate = remember { firstDate }

    /**
     * Walks day by day through an inclusive range, so 1 to 3 March yields three items, and a
     * lastDate before startDate yields an empty list. selectedDate is a key, so each new selection
     * rebuilds the whole list.
     */
    val dates = remember(startDate, lastDate, selectedDate) {
        buildList {
            var date = startDate
            while (!date.isAfter(lastDate)) {
                val weekdayNumber = date.dayOfWeek.value
                // ISO day-of-week values run from 1 (Monday) to 7 (Sunday), so 6..7 means Saturday
                // and Sunday.
                val isWeekend = weekdayNumber in 6..7
                val weekdayLabel = date.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)
                    .uppercase(locale)
                val dayOfMonth = date.dayOfMonth.toString()
                val isSelectedItem = selectedDate == date

                add(
                    DateItem(
                        date = date,
                        dayOfWeek = weekdayLabel,
                        dayOfMonth = dayOfMonth,
                        monthLabel = formatMonthYear(date, locale),
                        isWeekendItem = isWeekend,
                        isSelectedItem = isSelectedItem
                    )
                )

                date = date.plusDays(1)
            }
        }
    }

    val listState = rememberLazyListState()

    // — ПРОКРУТКА К ВЫБРАННОЙ ДАТЕ —
    LaunchedEffect(selectedDate) {
        // Runs each time selectedDate changes. It jumps without animation so the selected day
        // becomes the first visible cell. A selection outside the range gives index -1 and does
        // nothing.
        if (selectedDate != null) {
            val targetIndex = dates.indexOfFirst { it.date == selectedDate }
            if (targetIndex >= 0) {
                listState.scrollToItem(targetIndex, 0)
            }
        }
    }

    /**
     * derivedStateOf reads listState.layoutInfo, so the header recomputes on every scroll frame
     * but only triggers recomposition when the resulting state differs. The dates key makes a
     * rebuilt list get a fresh derivation.
     */
    val scrollInfo by remember(dates) {
        derivedStateOf { computeScrollInfo(dates, listState) }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        MonthHeader(scrollInfo)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Keying by date keeps each cell's identity stable when the list is rebuilt.
            // enabledDates is searched linearly for every visible item.
            itemsIndexed(
                items = dates,
                key = { _, item -> item.date }
            ) { _, item ->
                drawDateItem(
                    item = item.copy(isSelectedItem = selectedDate == item.date),
                    isEnabled = enabledDates.contains(item.date),
                    onDateSelected = onDateSelected
                )
            }
        }
    }
}

@Composable
private fun drawDateItem(
    item: DateItem,
    isEnabled: Boolean,
    onDateSelected: (LocalDate) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = AppColors.colorSchemeProvider.current
    // Precedence is disabled first, then selected, then weekend, so a disabled selected weekend
    // day still gets secondaryText.
    val textColor = when {
        !isEnabled -> colors.secondaryText
        item.isSelectedItem -> colors.accentText
        item.isWeekendItem -> colors.mutedText
        else -> colors.primaryText
    }
    val backgroundColor = when {
        !isEnabled -> Color.Unspecified
        item.isSelectedItem -> colors.selectedBackground
        else -> colors.unselectedBackground
    }
    // For enabled cells the border matches the background and does not show. Disabled cells have
    // no fill and get a secondaryText outline instead.
    val borderColor = if (isEnabled) backgroundColor else colors.secondaryText

    val shape = RoundedCornerShape(8.dp)

    // The clickable modifier is disabled when isEnabled is false, so disabled cells neither react
    // to taps nor call the callback.
    Box(
        modifier = modifier
            .size(width = 44.dp, height = 68.dp)
            .background(backgroundColor, shape)
            .border(1.dp, borderColor, shape)
            .clickable(enabled = isEnabled) { onDateSelected(item.date) }
            .padding(
                vertical = 12.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = item.dayOfWeek,
                color = textColor,
                textAlign = TextAlign.Center,
                style = AppTextStyles.bodySmall
            )
            Text(
                text = item.dayOfMonth,
                color = textColor,
                textAlign = TextAlign.Center,
                style = AppTextStyles.labelMedium
            )
        }
    }
}

/**
 * Offsets are horizontal pixels. An empty label tells MonthHeader to skip that text.
 */
private data class MonthHeaderState(
    val currentMonthLabel: String,
    val currentMonthOffsetX: Int,
    val nextMonthLabel: String,
    val nextMonthOffsetX: Int
)

@Composable
private fun MonthHeader(
    state: MonthHeaderState,
    modifier: Modifier = Modifier
) {
    val colors = AppColors.colorSchemeProvider.current
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        if (state.currentMonthLabel.isNotEmpty()) {
            // Standalone month names come back lowercase from the formatter, so the first letter
            // is capitalised here.
            val currentLabel = state.currentMonthLabel.replaceFirstChar { it.uppercase() }
            // The offset comes before padding, so the 16dp start inset moves together with the
            // shifted label.
            Text(
                text = currentLabel,
                modifier = Modifier
                    .offset { IntOffset(state.currentMonthOffsetX, 0) }
                    .padding(start = 16.dp, bottom = 4.dp),
                color = colors.primaryText,
                textAlign = TextAlign.Start,
                style = AppTextStyles.labelMedium
            )
        }

        if (state.nextMonthLabel.isNotEmpty()) {
            val nextLabel = state.nextMonthLabel.replaceFirstChar { it.uppercase() }
            Text(
                text = nextLabel,
                modifier = Modifier
                    .offset { IntOffset(state.nextMonthOffsetX, 0) }
                    .padding(start = 16.dp, bottom = 4.dp),
                color = colors.primaryText,
                textAlign = TextAlign.Start,
                style = AppTextStyles.labelMedium
            )
        }
    }
}

private fun computeScrollInfo(
    dates: List<DateItem>,
    state: LazyListState
): MonthHeaderState {
    val layoutInfo = state.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo

    // Before the first layout there are no visible items, and the header then draws nothing.
    if (visibleItems.isEmpty() || dates.isEmpty()) {
        return MonthHeaderState("", 0, "", 0)
    }

    val viewportStart = layoutInfo.viewportStartOffset
    val viewportEnd = layoutInfo.viewportEndOffset
    // The month of the first visible cell is treated as the current month.
    val primaryVisibleItem = visibleItems.first()
    val primaryIndex = primaryVisibleItem.index
    val primaryDate = dates[primaryIndex].date
    val primaryMonth = primaryDate.monthValue
    val primaryYear = primaryDate.year
    val firstPrimaryMonthIndex = dates.indexOfFirst {
        it.date.monthValue == primaryMonth && it.date.year == primaryYear
    }.takeIf { it >= 0 } ?: primaryIndex
    val lastPrimaryMonthIndex = dates.indexOfLast {
        it.date.monthValue == primaryMonth && it.date.year == primaryYear
    }.takeIf { it >= 0 } ?: firstPrimaryMonthIndex
    // The current month label follows the last visible day of that month
    val lastPrimaryMonthVisible = visibleItems.firstOrNull { it.index == lastPrimaryMonthIndex }
    // This is the pixel position of that month's last day. If that day is off screen, 0 is used.
    val primaryMonthOffset = (lastPrimaryMonthVisible?.offset ?: 0) + viewportStart
    // A positive position pins the label at the start. A zero or negative one pushes the label
    // left by the same amount; for example, -30 moves it 30px left as the last day scrolls out.
    val currentMonthOffsetX = if (primaryMonthOffset > 0) 0 else primaryMonthOffset
    val currentMonthLabel = dates[firstPrimaryMonthIndex].monthLabel

    // Resetting to day 1 before adding a month gives the next month's first day, and December
    // rolls into January of the next year, which is why the year is compared as well.
    val nextMonthDate = primaryDate.withDayOfMonth(1).plusMonths(1)
    val nextMonthValue = nextMonthDate.monthValue
    val nextYear = nextMonthDate.year
    val firstNextMonthIndex = dates.indexOfFirst {
        it.date.monthValue == nextMonthValue && it.date.year == nextYear
    }
    // The next month's name appears only while its first day is among the visible cells.
    val nextMonthLabel = if (firstNextMonthIndex >= 0 && visibleItems.any { it.index == firstNextMonthIndex }) {
        dates[firstNextMonthIndex].monthLabel
    } else {
        ""
    }
    val nextMonthVisible = firstNextMonthIndex.takeIf { it >= 0 }?.let { firstIndex ->
        visibleItems.firstOrNull { it.index == firstIndex }
    }
    // If the next month's first day is not visible, the label is placed at viewportEnd, the far
    // edge of the viewport.
    val nextMonthOffsetX = nextMonthVisible?.offset?.plus(viewportStart) ?: viewportEnd

    return MonthHeaderState(currentMonthLabel, currentMonthOffsetX, nextMonthLabel, nextMonthOffsetX)
}

private fun formatMonthYear(date: LocalDate, locale: Locale): String {
    // FULL_STANDALONE gives the nominative month name used on its own, not the genitive form used
    // inside a date.
    val monthLabel = date.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
    val currentYear = LocalDate.now().year
    // The year is shown only for months outside the year read from the system clock at build time.
    // For the current year a trailing space remains after the month name.
    val yearLabel = if (date.year == currentYear) "" else date.year.toString()
    return "$monthLabel $yearLabel"
}
