/*
 * Serializable category holding an id and a name; its serial name must stay stable.
 */
package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.CategoryBody")
class CategoryBody(
    val id: Int,
    val name: String
)
