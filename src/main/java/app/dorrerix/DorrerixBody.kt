package app.dorrerix

import api.middle.body.DateRangeBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only shortDescription may be null.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.dorrerix.DorrerixBody")
class DorrerixBody(
    val id: Int,
    val name: String,
    val shortDescription: String?,
    val dateRange: DateRangeBody
)
