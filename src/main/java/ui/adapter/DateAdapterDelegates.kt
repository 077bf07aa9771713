package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding3.UniversalControlBinding2
import db.c_2
import ui.adapter2.a_2
import ru.ralvara.core.ui.views.UniversalControlView
import search.items.HeaderItem

object DateAdapterDelegates {

  /**
   * Clicks report only the HeaderItem id, and the checked state mirrors isExpanded, not selection.
   */
  fun createDateDelegate(onDateClick: (CharSequence) -> Unit): c_2 {
    fun createDateBinding(layoutInflater: LayoutInflater, parent: ViewGroup): UniversalControlBinding2 {
      // With false, the parent only supplies layout params and the caller adds the view.
      return UniversalControlBinding2.inflate(layoutInflater, parent, false)
    }

    fun initDateViewHolder(holder: a_2) {
      fun onDateClicked(holder: a_2, v: View) {
        val item = holder.R() as HeaderItem

        onDateClick.invoke(item.id)
      }

      // Payloads are ignored, so every bind redraws text and checked state.
      fun updateDate(holder: a_2, payloads: List<Any>) {
        val item = holder.R() as HeaderItem
        // The cast assumes the binding's root is a UniversalControlView.
        val view = holder.itemView as UniversalControlView

        view.setText(item.name)

        view.setChecked(item.isExpanded)
      }

      holder.itemView.setOnClickListener {
        onDateClicked(holder, it)
      }

      holder.O {
        updateDate(holder, it)
      }
    }

    return eb.d_2(
      ::createDateBinding,
      { item, _, _ -> item is HeaderItem },
      ::initDateViewHolder,
      DateLayoutInflater
    )
  }
}
