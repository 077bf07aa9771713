/*
 * Serializable response body pairing a pagination block with a list of schedule items, under a
 * fixed serial name.
 */
package app.news.api

import api.middle.PaginationResponseBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.news.ScheduleChangeResponseBody")
internal class ScheduleChangeResponseBody(
    val pagination: PaginationResponseBody,
    val items: List<ScheduleItemResponseBody>,
)
