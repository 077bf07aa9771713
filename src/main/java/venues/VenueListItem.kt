package venues

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.VenueDTO
import ui.base.DiffItem

/** A venue card in a list, with whether the user keeps the venue in favourites. */
class VenueListItem(val venue: VenueDTO, val favorite: Boolean) : DiffItem {

    override val viewType = VIEW_TYPE

    override fun areItemsTheSame(newItem: DiffItem) = newItem is VenueListItem && venue.id == newItem.venue.id

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is VenueListItem && venue == newItem.venue && favorite == newItem.favorite

    companion object {
        val VIEW_TYPE = ResourceIdsPrimary.venue

        fun layoutRes() = VIEW_TYPE
    }
}

fun VenueDTO.toVenueItem(isFavorite: Boolean) = VenueListItem(this, isFavorite)
