package app.venue.items

import ru.ralvara.R
import ui.base.DiffItem

/** The venue's description under its name. */
class DescriptionItem(val header: String, val description: String) : DiffItem {
    override val viewType = viewType()

    companion object {
        fun viewType() = R.layout.item_venue_description
    }

    override fun areItemsTheSame(other: DiffItem) = other is DescriptionItem

    override fun areContentsTheSame(other: DiffItem) =
        other is DescriptionItem && header == other.header && description == other.description
}
