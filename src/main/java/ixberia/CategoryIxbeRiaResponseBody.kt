/*
 * Holds one nested CategoryBody, which toCategoryIxbeRiaDTO flattens into its id and name.
 */
package ixberia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.ixberia.CategoryIxbeRiaResponseBody")
class CategoryIxbeRiaResponseBody(
    val category: CategoryBody,
)
