/*
 * Builds an adapter delegate for SubcategoryItem entries. Each holder wraps its view in a
 * RadioTextBinding once, and each bind shows the name and puts isSelected on the radio button.
 * Every click passes the id, the name and true to onSubcategoryClick.
 */
package ui.adapter

import android.view.View
import app.ui.binding3.RadioTextBinding
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import search.items.SubcategoryItem

object SubcategoryAdapterDelegates {

  fun createSubcategoryDelegate(
    onSubcategoryClick: (Int, String, Boolean) -> Unit
  ): AdapterDelegate<List<Any>> {
    fun initSubcategoryViewHolder(
      holder: AdapterDelegateViewHolder<Any>
    ) {
      val binding = bindView(RadioTextBinding::class, holder.itemView)

      fun onSubcategoryClicked(holder: AdapterDelegateViewHolder<Any>, v: View) {
        val item = holder.item as SubcategoryItem

        // Unlike the category click, this one fires even for an item that is already selected, and
        // it always passes true as the third argument.
        onSubcategoryClick.invoke(item.id, item.name, true)
      }

      fun updateSubcategory(holder: AdapterDelegateViewHolder<Any>, payloads: List<Any>) {
        val item = holder.item as SubcategoryItem

        binding.text.setText(item.name)

        binding.radioButton.setChecked(item.isSelected)
      }

      holder.itemView.setOnClickListener {
        onSubcategoryClicked(holder, it)
      }

      holder.bind {
        updateSubcategory(holder, it)
      }
    }

    return adapterDelegate<Any, Any>(
      SubcategoryItem.DEFAULT_SPACING,
      { item, _, _ -> item is SubcategoryItem },
      SubcategoryViewInflater,
      ::initSubcategoryViewHolder
    )
  }
}
