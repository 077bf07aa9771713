/*
 * Serializable category reference with an optional integer id that defaults to null.
 */
package event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.event.CategoryBody")
class CategoryBody(
    /** default: null */
    val id: Int? = null,
)
