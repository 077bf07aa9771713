/*
 * Serializable child search category with nullable visibility and an event count that defaults to
 * null.
 */
package search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.search.ChildrenResponseBody")
class ChildrenResponseBody (
	val id: Int,
	val name: String,
	val isVisible: Boolean?,
	val countActiveEvents: Int? = null,
)
