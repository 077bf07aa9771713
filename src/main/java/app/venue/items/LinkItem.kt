package app.venue.items

import ru.ralvara.R
import ru.ralvara.core.domain.event.LocationDTO
import ui.base.DiffItem

/** The venue's name and address; a tap on it offers the navigation apps for [mapIntents]. */
class LinkItem(val title: String, val subTitle: String, val mapIntents: LocationDTO) : DiffItem {
    override val viewType = viewType()

    companion object {
        fun viewType() = R.layout.item_venue_address
    }

    override fun areItemsTheSame(other: DiffItem) = other is LinkItem

    override fun areContentsTheSame(other: DiffItem) =
        other is LinkItem && title == other.title && subTitle == other.subTitle
}
