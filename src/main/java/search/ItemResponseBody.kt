/*
 * Serializable search result item whose JSON key "object" maps to itemObject, with optional type
 * and nullable advertising.
 */
package search

import api.middle.body.AdvertisingResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.search.ItemResponseBody")
data class ItemResponseBody(
	@SerialName("object") val itemObject: ObjectResponseBody,
	val type: String? = null,
	val advertising: AdvertisingResponseBody?
)
