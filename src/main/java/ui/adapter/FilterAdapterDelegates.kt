/*
 * Builds an adapter delegate for VenueItem entries whose views are wrapped in a RadioOptionBinding
 * once per holder. Each bind puts the venue name in subtitle, the address in title and the
 * selected flag on the radio. A click passes the venue id to callback.
 */
package ui.adapter

import android.view.View
import app.ui.binding3.RadioOptionBinding
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import search.items.VenueItem

object FilterAdapterDelegates {

  fun createFilterDelegate(callback: (Int) -> Unit): AdapterDelegate<List<Any>> {
    fun initFilterViewHolder(
      holder: AdapterDelegateViewHolder<Any>
    ) {
      // The binding is created once when the holder is set up and reused by every later bind of
      // that holder.
      val binding = bindView(RadioOptionBinding::class, holder.itemView)

      fun onFilterClicked(holder: AdapterDelegateViewHolder<Any>, v: View) {
        callback.invoke((holder.item as VenueItem).id)
      }

      fun updateFilter(holder: AdapterDelegateViewHolder<Any>, payloads: List<Any>) {
        binding.subtitle.setText((holder.item as VenueItem).name)

        binding.title.setText((holder.item as VenueItem).address)

        binding.radio.setChecked((holder.item as VenueItem).selected)
      }

      holder.itemView.setOnClickListener {
        onFilterClicked(holder, it)
      }

      holder.bind {
        updateFilter(holder, it)
      }
    }

    return adapterDelegate<Any, Any>(
      VenueItem.DEFAULT_SPACING,
      { item, _, _ -> item is VenueItem },
      FilterViewInflater,
      ::initFilterViewHolder
    )
  }
}
