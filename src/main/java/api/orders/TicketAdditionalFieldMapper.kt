/*
 * Maps ticket additional fields between the domain DTO and the serializable body, copying name,
 * type, label and value as they are, nulls included.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderTicketAdditionalFieldDTO

internal fun OrderTicketAdditionalFieldDTO.fromDto() =
    TicketAdditionalFieldBody(
        name = name,
        type = type,
        label = label,
        value = value
    )

internal fun TicketAdditionalFieldBody.toDto() =
    OrderTicketAdditionalFieldDTO(
        name = name,
        type = type,
        label = label,
        value = value
    )
