/*
 * Builds a subcategory row; a null selectedId leaves every row unselected.
 */
package search.items

import ru.ralvara.core.domain.search.SubcategoryDTO

fun SubcategoryDTO.toSubcategoryItem(selectedId: Int?) = SubcategoryItem(
    id = id,
    name = name,
    parentId = parentId,
    isSelected = selectedId != null && id == selectedId
)
