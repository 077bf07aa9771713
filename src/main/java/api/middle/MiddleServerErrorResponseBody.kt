package api.middle

import api.orders.OrderTicketPlacementBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null list means that category is absent; an empty list still counts as present.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.MiddleServerErrorResponseBody")
internal class MiddleServerErrorResponseBody private constructor(
    val code: Int,
    val message: String?,
    val invalidFields: List<String>?,
    val invalidFanCodes: List<String?>?,
    val invalidPlacements: List<OrderTicketPlacementBody>?,
)
