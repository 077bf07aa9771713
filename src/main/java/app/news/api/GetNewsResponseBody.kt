/*
 * Serializable news page response that pairs pagination data with wrapped news items, each with
 * its payload under an object key.
 */
package app.news.api

import api.middle.PaginationResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.news.GetNewsResponseBody")
internal class GetNewsResponseBody(
    val pagination: PaginationResponseBody,
    val items: List<NewsItemObjectResponseBody>,
)
