/*
 * Deserializes a subcategory record, mapping JSON keys id and name onto subcategoryId and
 * subcategoryName, while isVisible keeps its own key.
 */
package app.subcategory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.activity.SubcategoryResponseBody")
class SubcategoryResponseBody(
    @SerialName("id")
    val subcategoryId: Int,
    @SerialName("name")
    val subcategoryName: String,
    val isVisible: Boolean,
)
