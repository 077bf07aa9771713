package app.venue.items

import ru.ralvara.R
import ui.base.DiffItem

/** The venue's subscribe button; [isFavorite] is whether the venue is in favourites. */
class ActionsItem(val isFavorite: Boolean) : DiffItem {
    override val viewType = viewType()

    companion object {
        fun viewType() = R.layout.item_venue_button
    }

    override fun areItemsTheSame(other: DiffItem) = other is ActionsItem

    override fun areContentsTheSame(other: DiffItem) = other is ActionsItem && isFavorite == other.isFavorite
}
