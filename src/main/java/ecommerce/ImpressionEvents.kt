package ecommerce

import analytics2.EventParams
import ru.ralvara.core.domain.event.EventDTO

/** Impressions: a list block that came into view. */
object ImpressionEvents {
    fun categoryView(id: String) = EventParams("category_view", mapOf("id" to id))

    fun eventImpression(event: EventDTO) = EventParams("event_impression", mapOf("id" to event.id))
}
