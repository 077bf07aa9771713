/*
 * Converts a category transfer object into a row item, marking the subcategory whose id matches
 * selectedSubcategoryId as selected.
 */
package search.items

import app.format.UiText
import ru.ralvara.core.domain.search.CategoryDTO

fun CategoryDTO.toCategoryItem(selected: Boolean, selectedSubcategoryId: Int?) = CategoryItem(
    id = id,
    name = UiText.PlainText(name),
    selected = selected,
    subcategories = subcategories.map { it.toSubcategoryItem(selectedSubcategoryId) }
)
