package categories

import ui.base.DiffItem

/** The home page row of category chips. */
class MainCategoriesItem(val categories: List<MainCategories>) : DiffItem {
    override fun areItemsTheSame(other: DiffItem) = other is MainCategoriesItem
    override fun areContentsTheSame(other: DiffItem) = other is MainCategoriesItem && categories == other.categories
}
