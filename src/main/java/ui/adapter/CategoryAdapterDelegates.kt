package ui.adapter

import android.view.View
import app.format.resolve
import db.c_2
import ui.adapter2.b_2
import ru.ralvara.core.ui.views.UniversalControlView
import search.items.CategoryItem

object CategoryAdapterDelegates {

  fun createCategoryDelegate(
    onCategoryClick: (Long, CharSequence, Boolean) -> Unit
  ): c_2 {
    fun initCategoryViewHolder(
      holder: b_2
    ) {
      // The cast assumes the layout's root is a UniversalControlView; any other root throws here.
      val view = holder.itemView as UniversalControlView

      fun onCategoryClicked(holder: b_2, v: View) {
        val item = holder.Q() as CategoryItem

        // A category that is already selected is not reported again
        if (!item.isSelected) {
          // Category clicks always pass false as the last argument, while subcategory clicks pass
          // true.
          onCategoryClick.invoke(item.id, item.name.resolve(holder.P()), false)
        }
      }

      // Payloads are ignored, so every bind redraws both text and checked state.
      fun updateCategory(holder: b_2, payloads: List<Any>) {
        val item = holder.Q() as CategoryItem

        view.setText(item.name)

        view.setChecked(item.isSelected)
      }

      // Set once per holder; the item is read when clicked, so it stays current after rebinding.
      view.setOnClickListener {
        onCategoryClicked(holder, it)
      }

      holder.O {
        updateCategory(holder, it)
      }
    }

    return eb.c_2(
      CategoryItem.layoutId(),
      { item, _, _ -> item is CategoryItem },
      ::initCategoryViewHolder,
      CategoryViewInflater
    )
  }
}
