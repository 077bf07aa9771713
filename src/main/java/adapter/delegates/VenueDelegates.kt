package adapter.delegates

import adapter.types.VenueViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding3.VenueBinding
import app.ui2.setDebouncedClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.ralvara.core.domain.event.VenueDTO
import venues.VenueListItem

object VenueDelegates {

    /** Venue cards; a tap hands the venue to [onClick]. */
    fun venueDelegate(onClick: (VenueDTO) -> Unit): AdapterDelegate<List<Any>> =
        object : AbsListItemAdapterDelegate<VenueListItem, Any, VenueViewHolder>() {
            override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is VenueListItem

            override fun onCreateViewHolder(parent: ViewGroup) =
                VenueViewHolder(VenueBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(item: VenueListItem, holder: VenueViewHolder, payloads: MutableList<Any>) {
                holder.binding.venue.setEvent(item.venue)
                holder.binding.venue.setFavorite(item.favorite)
                holder.binding.root.setDebouncedClickListener { onClick(item.venue) }
            }
        }
}
