package ui.adapter

import android.view.View
import app.ui.binding3.RadioOptionBinding
import app.viewbinding.bindView
import db.c_2
import ui.adapter2.b_2
import search.items.VenueItem

object FilterAdapterDelegates {

  fun createFilterDelegate(callback: (Long) -> Unit): c_2 {
    fun initFilterViewHolder(
      holder: b_2
    ) {
      val binding = bindView(RadioOptionBinding::class, holder.itemView) as RadioOptionBinding

      fun onFilterClicked(holder: b_2, v: View) {
        // Only the venue id is reported, even for an already selected venue.
        callback.invoke((holder.Q() as VenueItem).id)
      }

      // The name goes into subtitle and the address into title; payloads are ignored.
      fun updateFilter(holder: b_2, payloads: List<Any>) {
        binding.subtitle.setText((holder.Q() as VenueItem).name)

        binding.title.setText((holder.Q() as VenueItem).address)

        binding.radio.setChecked((holder.Q() as VenueItem).isSelected)
      }

      holder.itemView.setOnClickListener {
        onFilterClicked(holder, it)
      }

      holder.O {
        updateFilter(holder, it)
      }
    }

    return eb.c_2(
      VenueItem.layoutId(),
      { item, _, _ -> item is VenueItem },
      ::initFilterViewHolder,
      FilterViewInflater
    )
  }
}
