package items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.search.CategoryDTO
import ru.ralvara.core.domain.search.SubcategoryDTO
import ui.base.DiffItem

/** A category card of the interests tour with its subcategories as chips; selectedIds are the chosen ones. */
data class CategoryChipItem(
    val id: Int,
    val title: String,
    val imageRes: Int,
    val subcategories: List<SubcategoryDTO>,
    val selectedIds: List<Int>,
) : DiffItem {
    override val viewType: Int get() = layoutRes()

    override fun areItemsTheSame(other: DiffItem) = other is CategoryChipItem && other.id == id

    override fun areContentsTheSame(other: DiffItem) = other is CategoryChipItem && other.selectedIds == selectedIds && other.title == title

    companion object {
        fun layoutRes() = ResourceIdsPrimary.tagsCard

        fun viewType() = layoutRes()
    }
}

fun buildCategoryItem(item: CategoryDTO, subscriptions: List<Int>, type: Int) =
    CategoryChipItem(item.id, item.name, type, item.subcategories, subscriptions)
