/*
 * Builds a view-binding adapter delegate for HeaderItem entries. The binding is inflated
 * unattached, using the inflater that DateLayoutInflater takes from the parent's context. Each
 * bind shows the item's name and uses its expanded flag as the checked state, and a click passes
 * the item's id to onDateClick.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding3.UniversalControlBinding2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.ralvara.core.ui.views.UniversalControlView
import search.items.HeaderItem

object DateAdapterDelegates {

  fun createDateDelegate(onDateClick: (Int) -> Unit): AdapterDelegate<List<Any>> {
    fun createDateBinding(layoutInflater: LayoutInflater, parent: ViewGroup): UniversalControlBinding2 {
      return UniversalControlBinding2.inflate(layoutInflater, parent, false)
    }

    fun initDateViewHolder(holder: AdapterDelegateViewBindingViewHolder<HeaderItem, UniversalControlBinding2>) {
      fun onDateClicked(holder: AdapterDelegateViewBindingViewHolder<HeaderItem, UniversalControlBinding2>, v: View) {
        val item = holder.item

        onDateClick.invoke(item.id)
      }

      fun updateDate(holder: AdapterDelegateViewBindingViewHolder<HeaderItem, UniversalControlBinding2>, payloads: List<Any>) {
        val item = holder.item
        // The root view is cast to UniversalControlView on each bind, so a binding whose root is
        // another type fails here.
        val view = holder.itemView as UniversalControlView

        view.setText(item.name)

        view.setChecked(item.expanded)
      }

      // Unlike the category delegate, every click is reported, whether or not the header is
      // expanded.
      holder.itemView.setOnClickListener {
        onDateClicked(holder, it)
      }

      holder.bind {
        updateDate(holder, it)
      }
    }

    return adapterDelegateViewBinding<HeaderItem, Any, UniversalControlBinding2>(
      ::createDateBinding,
      { item, _, _ -> item is HeaderItem },
      layoutInflater = DateLayoutInflater,
      block = { initDateViewHolder(this) }
    )
  }
}
