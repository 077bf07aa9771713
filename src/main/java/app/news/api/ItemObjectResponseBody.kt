/*
 * Serializable change item whose type arrives as a raw string and whose dates, text and title may
 * be null until mapped to a DTO.
 */
package app.news.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.news.ItemObjectResponseBody")
internal class ItemObjectResponseBody(
    val type: String,
    val dateFrom: String?,
    val dateTo: String?,
    val id: Int,
    val text: String?,
    val title: String?,
)
