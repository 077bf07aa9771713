package ui.adapter

import android.view.View
import app.ui.binding3.RadioTextBinding
import app.viewbinding.bindView
import db.c_2
import ui.adapter2.b_2
import search.items.SubcategoryItem

object SubcategoryAdapterDelegates {

  fun createSubcategoryDelegate(
    onSubcategoryClick: (Long, CharSequence, Boolean) -> Unit
  ): c_2 {
    fun initSubcategoryViewHolder(
      holder: b_2
    ) {
      // The binding is made once per holder and reused on every rebind.
      val binding = bindView(RadioTextBinding::class, holder.itemView) as RadioTextBinding

      fun onSubcategoryClicked(holder: b_2, v: View) {
        val item = holder.Q() as SubcategoryItem

        // Unlike categories, this reports true and fires even when already selected.
        onSubcategoryClick.invoke(item.id, item.name, true)
      }

      // Payloads are ignored, so every bind redraws text and radio state.
      fun updateSubcategory(holder: b_2, payloads: List<Any>) {
        val item = holder.Q() as SubcategoryItem

        binding.text.setText(item.name)

        binding.radioButton.setChecked(item.isSelected)
      }

      holder.itemView.setOnClickListener {
        onSubcategoryClicked(holder, it)
      }

      holder.O {
        updateSubcategory(holder, it)
      }
    }

    return eb.c_2(
      SubcategoryItem.layoutId(),
      { item, _, _ -> item is SubcategoryItem },
      ::initSubcategoryViewHolder,
      SubcategoryViewInflater
    )
  }
}
