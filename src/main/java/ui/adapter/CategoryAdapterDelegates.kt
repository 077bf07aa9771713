/*
 * Builds an adapter delegate for CategoryItem entries. Each holder casts its view to
 * UniversalControlView and shows the item's name and selected state on every bind. A click passes
 * the id, the name resolved against the holder's context, and false to onCategoryClick.
 */
package ui.adapter

import android.view.View
import app.format.resolve
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.core.ui.views.UniversalControlView
import search.items.CategoryItem

object CategoryAdapterDelegates {

  fun createCategoryDelegate(
    onCategoryClick: (Int, String, Boolean) -> Unit
  ): AdapterDelegate<List<Any>> {
    fun initCategoryViewHolder(
      holder: AdapterDelegateViewHolder<Any>
    ) {
      val view = holder.itemView as UniversalControlView

      fun onCategoryClicked(holder: AdapterDelegateViewHolder<Any>, v: View) {
        val item = holder.item as CategoryItem

        // A category that is already selected is not reported again
        if (!item.selected) {
          onCategoryClick.invoke(item.id, item.name.resolve(holder.context), false)
        }
      }

      fun updateCategory(holder: AdapterDelegateViewHolder<Any>, payloads: List<Any>) {
        val item = holder.item as CategoryItem

        view.setText(item.name)

        view.setChecked(item.selected)
      }

      // The listener reads holder.item at click time, so it reports whatever item the holder is
      // bound to then.
      view.setOnClickListener {
        onCategoryClicked(holder, it)
      }

      holder.bind {
        updateCategory(holder, it)
      }
    }

    return adapterDelegate<Any, Any>(
      CategoryItem.VIEW_TYPE,
      { item, _, _ -> item is CategoryItem },
      CategoryViewInflater,
      ::initCategoryViewHolder
    )
  }
}
