package categories

import ru.ralvara.R
import ui.base.DiffItem

/** One chip of the home page's category row. */
class CategoryItem(val category: MainCategories) : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is CategoryItem && category == other.category
    override fun areContentsTheSame(other: DiffItem) = areItemsTheSame(other)

    companion object {
        /** The view type of the chips. */
        fun matcher() = R.layout.category_item
    }
}
