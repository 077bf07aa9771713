package selections

import app.feed.items.EventItem
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.EventType
import ui.base.DiffItem

/** The event cards of a selection, each with its favourite flag. */
fun toSelectionEvents(
    events: List<EventDTO>,
    isFavorite: (Int?, String?, EventType?) -> Boolean,
): List<DiffItem> = events.map {
    EventItem(it, isFavorite(it.id, EventMappers.resolveSlug(it), it.type), it.advertising)
}
