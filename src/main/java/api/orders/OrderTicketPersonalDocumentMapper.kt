/*
 * Copies personal-document fields one-to-one between the domain DTO and the serializable body, in
 * both directions, with no conversion or validation.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderTicketPersonalDocumentDTO

internal fun OrderTicketPersonalDocumentDTO.toBody() = OrderTicketPersonalDocumentBody(
    id = id,
    lastName = lastName,
    firstName = firstName,
    middleName = middleName,
    series = series,
    number = number,
)

internal fun OrderTicketPersonalDocumentBody.toDto() = OrderTicketPersonalDocumentDTO(
    id = id,
    lastName = lastName,
    firstName = firstName,
    middleName = middleName,
    series = series,
    number = number,
)
