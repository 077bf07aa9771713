/*
 * Copies supplementary-service data field by field between the domain DTO and the API body.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderSupplementaryServiceDTO

object OrderSupplementaryServiceMapper {
    fun fromDto(dto: OrderSupplementaryServiceDTO): OrderSupplementaryServiceBody =
        OrderSupplementaryServiceBody(
            ticketId = dto.ticketId,
            serviceId = dto.serviceId,
            name = dto.name,
        )

    /**
     * A null name becomes an empty string in the DTO, so null does not survive a round trip back
     * through fromDto.
     */
    fun toDto(body: OrderSupplementaryServiceBody): OrderSupplementaryServiceDTO =
        OrderSupplementaryServiceDTO(
            ticketId = body.ticketId,
            serviceId = body.serviceId,
            name = body.name ?: "",
        )
}
