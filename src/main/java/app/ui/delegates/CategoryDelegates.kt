/*
 * Builds the category screen from two adapter delegates: an outer row that holds its own
 * RecyclerView, and the single-category tiles shown inside it. Each outer row gets a nested
 * AsyncListDifferDelegationAdapter, created once per view holder. On every bind, the row's
 * category list is wrapped in CategoryItem objects and handed to that adapter. The click callback
 * given to the outer delegate is passed down to every tile, so a tap on any tile reports its
 * MainCategories value to the same handler.
 */
package app.ui.delegates

import app.ui2.EventDescriptionFormatter
import app.ui.binding3.CategoriesBinding
import app.ui.binding3.CategoryItemBinding
import categories.MainCategoriesItem as CategoriesItem
import categories.CategoryItem
import categories.MainCategories
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import diff.ItemDiffCallback

internal fun createCategoryItemDelegate(
    onCategoryClick: (MainCategories) -> Unit,
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<CategoryItem, Any, CategoryItemBinding>(
        { layoutInflater, parent ->
            CategoryItemBinding.inflate(layoutInflater, parent, false)
        },
        layoutInflater = InflaterProvider
    ) { bindCategoryItem(onCategoryClick, this) }
}

private fun bindCategoryItem(
    onCategoryClick: (MainCategories) -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<CategoryItem, CategoryItemBinding>
) {
    // The listener is set once per view holder and reads holder.item only at tap time, so a
    // recycled holder reports the category it shows now.
    holder.binding.root.setOnClickListener {
        onCategoryItemClick(onCategoryClick, holder, it)
    }
    holder.bind {
        renderCategoryItem(holder, it)
    }
}

private fun onCategoryItemClick(
    onCategoryClick: (MainCategories) -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<CategoryItem, CategoryItemBinding>,
    view: android.view.View
) {
    val item = holder.item
    onCategoryClick(item.category)
}

private fun renderCategoryItem(
    holder: AdapterDelegateViewBindingViewHolder<CategoryItem, CategoryItemBinding>,
    it: List<Any?>
) {
    val binding = holder.binding
    val item = holder.item
    // The title is resolved once and used for both the visible text and the accessibility label,
    // so the two always match.
    val category = holder.getString(item.category.titleRes)

    binding.icon.setImageResource(item.category.iconRes)
    binding.title.text = category
    binding.root.contentDescription = EventDescriptionFormatter
        .formatTitleLabel(holder.context, category)
}

internal fun createCategoriesDelegate(
    onCategoryClick: (MainCategories) -> Unit
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<CategoriesItem, Any, CategoriesBinding>(
        { layoutInflater, parent ->
            CategoriesBinding.inflate(layoutInflater, parent, false)
        },
        layoutInflater = CategoryInflaterProvider
    ) { bindCategories(onCategoryClick, this) }
}

private fun bindCategories(
    onCategoryClick: (MainCategories) -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<CategoriesItem, CategoriesBinding>
) {
    val binding = holder.binding
    val config = ItemDiffCallback
    // Created once per outer holder and kept across rebinds. Its manager knows only the category
    // tile, registered under CategoryItem.matcher().
    val adapter = AsyncListDifferDelegationAdapter(
        config,
        AdapterDelegatesManager<List<Any>>().addDelegate(
            CategoryItem.matcher(),
            createCategoryItemDelegate(onCategoryClick)
        )
    )
    binding.recycler.adapter = adapter
    holder.bind {
        renderCategories(adapter, holder, it)
    }
}

private fun renderCategories(
    adapter: AsyncListDifferDelegationAdapter<Any>,
    holder: AdapterDelegateViewBindingViewHolder<CategoriesItem, CategoriesBinding>,
    it: List<Any?>
) {
    val item = holder.item
    // Each bind replaces the whole nested list. The differ compares it with the previous list
    // through ItemDiffCallback before the rows update.
    adapter.setItems(item.categories.map { CategoryItem(it) })
}
