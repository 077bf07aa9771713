package search.mappers

import app.format.UiText
import ru.ralvara.core.domain.search.CategoryDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.SubcategoryDTO
import ru.ralvara.kmp.domain.category.CategoryDTO.ParentCategoryDTO

fun toCoreCategory(category: ParentCategoryDTO): CategoryDTO = CategoryDTO(
    id = category.id,
    name = category.name,
    subcategories = category.children.map { SubcategoryDTO(it.id, it.name, category.id) },
)

fun toSelectedCategory(category: CategoryDTO): SelectedCategory =
    SelectedCategory(category.id, UiText.PlainText(category.name), isSubcategory = false)
