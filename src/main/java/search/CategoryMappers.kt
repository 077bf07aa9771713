/*
 * Maps search category response bodies to category DTOs, dropping any parent or child marked
 * invisible.
 */
package search

import ru.ralvara.kmp.domain.category.CategoryDTO

fun GetSearchCategoriesResponseBody.toCategoryDto(): CategoryDTO.ParentCategoryDTO? {
	// Only an explicit false hides a category; null visibility is kept and stored as true.
	if (isVisible != null && isVisible != true) return null
	// A null children list becomes empty, and hidden children are filtered out.
	val dtoChildren = children?.mapNotNull { it.toChildCategoryDto() } ?: emptyList()
	return CategoryDTO.ParentCategoryDTO(
		id = id,
		name = name,
		isVisible = isVisible ?: true,
		children = dtoChildren,
		countActiveEvents = countActiveEvents
	)
}

fun ChildrenResponseBody.toChildCategoryDto(): CategoryDTO.SubcategoryDTO? {
	if (isVisible != null && isVisible != true) return null
	return CategoryDTO.SubcategoryDTO(
		id = id,
		name = name,
		isVisible = isVisible ?: true,
		countActiveEvents = countActiveEvents
	)
}
