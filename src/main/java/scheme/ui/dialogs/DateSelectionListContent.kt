/*
 * Builds the body of the date selection dialog: a title, then a lazy list with one radio row per
 * linked event. renderContent sets up the styled column and the LazyColumn. For each index, the
 * list asks ItemMapper (wrapping NoItemKeyMapper) for a content type and asks a fresh
 * EventItemContent to draw the row. The constructor fixes width, events, selection and callback,
 * so a new selection needs a new instance built by the caller on recomposition.
 */
package scheme.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.formatEventStartDate
import app.ui2.formatWeekdayUpper
import app.mapper.DateRangeMapper
import app.resources.ButtonTextRes
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import app.ui.typography.AppColors
import app.ui.typography.AppTextStyles
import app.ui.typography.invoke

internal class DateSelectionListContent(
    private val width: Dp,
    private val linkedEvents: List<EventIxbeRiaBucketEventDTO>,
    private val selectedId: Int,
    private val onSelect: (id: Int, date: String) -> Unit,
) {
    @Composable
    fun renderContent() {
        // The column background is the surface colour of the current colour scheme, read from the
        // provider at composition time.
        val disabledColor = AppColors.colorSchemeProvider.current.surface()
        // widthIn only caps the width. Content narrower than the limit stays narrow, and wider
        // rows are squeezed to the limit.
        val modifier =
            Modifier
                .widthIn(max = width)
                .background(shape = RoundedCornerShape(16.dp), color = disabledColor)
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(ButtonTextRes.selectDate),
                color = AppColors.colorSchemeProvider.current.secondaryText(),
                style = AppTextStyles.titleLarge,
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ),
            )

            // LazyColumn composes only the rows currently visible, so a row's label is formatted
            // only when that row comes into view.
            LazyColumn(
                content = {
                    items(
                        count = linkedEvents.size,
                        key = null,
                        contentType =
                            ItemMapper(
                                mapper = NoItemKeyMapper,
                                items = linkedEvents,
                            ),
                    ) {
                            // Index runs from 0 until linkedEvents.size. Because key is null, rows
                            // are identified by position rather than by event id.
                            index: Int,
                        ->
                        EventItemContent(
                            events = linkedEvents,
                            selectedId = selectedId,
                            onSelect = onSelect,
                        ).renderEventItem(
                            scope = this,
                            index = index,
                        )
                    }
                },
            )
        }
    }

    // Gives no content type for any event.
    private object NoItemKeyMapper : Function1<EventIxbeRiaBucketEventDTO, Nothing?> {
        /**
         * Returning null for every event puts all rows in the same content type, so any composed
         * row can be reused for any other.
         */
        override fun invoke(p1: EventIxbeRiaBucketEventDTO): Nothing? = null
    }

    // Maps a list index to the content type of the event at that index.
    private class ItemMapper(
        private val mapper: Function1<EventIxbeRiaBucketEventDTO, Any?>,
        private val items: List<EventIxbeRiaBucketEventDTO>,
    ) : Function1<Int, Any?> {
        /**
         * index stays in range because the item count equals items.size.
         */
        fun mapItem(index: Int): Any? = mapper(items[index])

        /**
         * The list calls this with an item index. For example, index 2 becomes mapper(items[2]),
         * which gives null here.
         */
        override fun invoke(p1: Int): Any? = mapItem(index = p1)
    }

    /**
     * Renders the row at one index. One instance is created per row, each time that row is
     * composed.
     */
    private class EventItemContent(
        private val events: List<EventIxbeRiaBucketEventDTO>,
        private val selectedId: Int,
        private val onSelect: (id: Int, date: String) -> Unit,
    ) {
        @Composable
        fun renderEventItem(
            scope: LazyItemScope,
            index: Int,
        ) {
            // The index comes from the list's count, which equals events.size, so the lookup stays
            // within bounds.
            val item = events[index]
            // The label is the formatted start date, then ", ", then the formatWeekdayUpper
            // result, both built from the eventDates that DateRangeMapper converts. A row is
            // checked only when its id equals selectedId, so an unknown id checks no row and
            // duplicate ids check several.
            RadioButtonSelection(
                text =
                    formatEventStartDate(DateRangeMapper.toEventDates(item.eventDates)) +
                        ", " +
                        formatWeekdayUpper(DateRangeMapper.toEventDates(item.eventDates)),
                selected = item.id == selectedId,
                id = item.id,
                onSelect = onSelect,
            )
        }
    }
}
