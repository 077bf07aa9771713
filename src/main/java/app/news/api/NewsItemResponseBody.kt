/*
 * Serializable news item whose four fields are all non-null, so decoding fails if any of them is
 * missing or null.
 */
package app.news.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.news.NewsItemResponseBody")
internal class NewsItemResponseBody(
        val id: Int,
        val createdAt: String,
        val text: String,
        val title: String,
)
