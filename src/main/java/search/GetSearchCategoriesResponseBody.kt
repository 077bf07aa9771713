/*
 * Serializable parent search category with an optional child list, nullable visibility and an
 * event count that defaults to null.
 */
package search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.search.GetSearchCategoriesResponseBody")
class GetSearchCategoriesResponseBody (
	val children: List<ChildrenResponseBody>?,
	val id: Int,
	val name: String,
	val isVisible: Boolean?,
	val countActiveEvents: Int? = null,
)
