package adapter.types

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.VenueBinding
import venues.VenueListItem

/** Holds one venue card. */
class VenueViewHolder(val binding: VenueBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun viewType() = VenueListItem.VIEW_TYPE
    }
}
