package items

import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.search.CategoryDTO
import ui.base.DiffItem

/** A genre tile of the interests tour: its category, its picture and whether it is chosen. */
data class CategoryItem(val categoryDTO: CategoryDTO, val iconRes: Int, val selected: Boolean) : DiffItem {
    val id: Int get() = categoryDTO.id
    val name: String get() = categoryDTO.name
    val isSelected: Boolean get() = selected
    val imageRes: Int get() = iconRes
    override val viewType: Int get() = layoutRes()

    override fun areItemsTheSame(other: DiffItem) = other is CategoryItem && other.id == id

    override fun areContentsTheSame(other: DiffItem) = other is CategoryItem && other.selected == selected && other.name == name

    object Matcher {
        fun create() = layoutRes()
    }

    companion object {
        fun layoutRes() = ResourceIdsPrimary.imageTitle2
    }
}
