package app.venue.items

import ru.ralvara.R
import ui.base.DiffItem

/** The venue page's header image. */
class ImageItem(val image: String) : DiffItem {
    override val viewType = viewType()

    companion object {
        fun viewType() = R.layout.item_venue_header
    }

    override fun areItemsTheSame(other: DiffItem) = other is ImageItem

    override fun areContentsTheSame(other: DiffItem) = other is ImageItem && image == other.image
}
