/*
 * Serializable wrapper holding one item body, stored under the serial field name object.
 */
package app.news.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.news.ScheduleItemResponseBody")
internal class ScheduleItemResponseBody(
    @SerialName("object")
    val itemObject: ItemObjectResponseBody,
)
