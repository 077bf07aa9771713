/*
 * Serializable wrapper that reads the news item from the JSON key object and exposes it as
 * itemObject.
 */
package app.news.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.news.NewsItemObjectResponseBody")
internal class NewsItemObjectResponseBody(
    @SerialName("object")
    val itemObject: NewsItemResponseBody
)
