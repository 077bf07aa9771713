/*
 * Holds ready-made composable lambdas that other composables can take as slots: two empty-title
 * placeholders, a spacer the size of a label, and a preview that draws sample event cards. Each
 * lambda is a val on an object, so it is built once and the same instance is reused wherever it is
 * passed.
 */
package app.event.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.PriceDTO

object EventItemComposables {

    /**
     * Draws an empty title and passes 2 as the second argument, while placeholderLambda leaves
     * that argument at its default.
     */
    val emptyTextLambda: @Composable () -> Unit = {
        drawEventCardTitle("", 2)
    }

    val placeholderLambda: @Composable () -> Unit = {
        drawEventCardTitle("")
    }

    /**
     * Modifier.size sets width and height alike, so this takes a square of getLabelHeight() on
     * each side and holds the label's space without drawing it.
     */
    val spacerLambda: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(getLabelHeight()))
    }

    /**
     * Shows the plain card and the search-result card side by side in a Row, both fed hard-coded
     * sample data.
     */
    val previewLambda: @Composable () -> Unit = {
        Row {
            EventItemView(
                item = EventItem(
                    EventDTO(
                        1, "", EventType.EVENT,
                        "Цирковая сказка \"Анна и Эльза\"",
                        "", "18+", PriceDTO(1500.0, 1500.0), null, null, null, null, 1, 1, true
                    ),
                    1, "", EventType.EVENT,
                    "Цирковая сказка \"Анна и Эльза\"",
                    "", "18+", "1 500 ₽", "Концертный зал", "-14%",
                    "Cб, 23 марта в 18:00", 1, 1, true, false, 8.9,
                    "Лейбл", null, true, true, true
                ),
                onEventClick = {},
                onAdvertEventClick = {},
                onEventShareClick = {},
            )
            // Its sample EventItem matches the one above except for one boolean argument, true
            // here and false there, so any visual difference between the two cards comes from that
            // flag or from the view itself.
            SearchResultEventItemView(
                item = EventItem(
                    EventDTO(
                        1, "", EventType.EVENT,
                        "Цирковая сказка \"Анна и Эльза\"",
                        "", "18+", PriceDTO(1500.0, 1500.0), null, null, null, null, 1, 1, true
                    ),
                    1, "", EventType.EVENT,
                    "Цирковая сказка \"Анна и Эльза\"",
                    "", "18+", "1 500 ₽", "Концертный зал", "-14%",
                    "Cб, 23 марта в 18:00", 1, 1, true, true, 8.9,
                    "Лейбл", null, true, true, true
                ),
                onEventClick = {},
                onAdvertEventClick = {},
                onEventBuyClick = {},
            )
        }
    }
}
