/*
 * Holds one event's display data as an immutable list item whose identity is its id and whose
 * content comparison covers every constructor property.
 */
package app.event.ui

import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO
import ui.base.DiffItem
import ui.compose.base.KeyedItem

data class EventItem(
    val eventDTO: EventDTO,
    val id: Int,
    val slug: String,
    val type: EventType,
    val name: String?,
    val posterUrl: String,
    val ageGroup: String?,
    val price: String,
    val venue: String?,
    val discount: String?,
    val eventDate: String?,
    val advertId: Int,
    val pushkinId: Int?,
    val sibAvailable: Boolean?,
    val isPastEvent: Boolean,
    val rating: Double?,
    val label: String? = null,
    val category: String? = null,
    val isFavorite: Boolean = false,
    val isTop: Boolean = false,
    val isExclusive: Boolean = false,
    val advertEvent: AdvertEventDTO? = null,
): KeyedItem, DiffItem {
    /**
     * The key is id as decimal text, so items sharing an id share a key.
     */
    override fun getKey(): String = id.toString()

    val numericId: Int = id

    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Matches only another EventItem with the same id; any other DiffItem gives false.
        return if (newItem is EventItem) id == newItem.id
        else false
    }

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // Data-class equality: a change in any constructor property, such as isFavorite or
        // eventDTO, counts as changed content.
        return if (newItem is EventItem) this == newItem
        else false
    }
}
