package app.venue.items

import ru.ralvara.R
import ui.base.DiffItem

/** The row above the venue's events that opens its calendar. */
object ButtonItem : DiffItem {
    override val viewType = viewType()

    fun viewType() = R.layout.item_venue_map

    override fun areItemsTheSame(other: DiffItem) = other === ButtonItem

    override fun areContentsTheSame(other: DiffItem) = true
}
