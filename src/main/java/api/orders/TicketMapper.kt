/*
 * Converts tickets between the domain DTO and the serializable body; nested placement, document
 * and extra fields use their own mappers, and the reverse direction also derives four download
 * links from the ticket id and securedId.
 */
package api.orders

import apiresult.ApiUrls
import ru.ralvara.kmp.domain.orders.OrderTicketDTO
import ru.ralvara.kmp.domain.orders.OrderTicketStatusDTO

/**
 * An empty name becomes null, and a SOLD status becomes code 2 while any other status yields null,
 * so non-SOLD tickets are sent without a status.
 */
internal fun OrderTicketDTO.fromDto() =
    TicketBody(
        id = id,
        name = name.ifEmpty { null },
        tariffId = tariffId,
        price = price,
        discount = discount,
        fanCode = fanCode,
        placement = placement?.toBody(),
        personalDocument = personalDocument?.toBody(),
        additionalFields = additionalFields?.map { it.fromDto() },
        // only sold tickets are sent with a status code
        status = status.takeIf { it == OrderTicketStatusDTO.SOLD }?.run { 2 },
        securedId = securedId
    )

internal fun TicketBody.toDto(useWebEndpoint: Boolean): OrderTicketDTO {
    // useWebEndpoint chooses the base URL for all four links; the QR link reuses the barcode path
    // with type=qr appended.
    val baseUrl = if (useWebEndpoint) ApiUrls.get() else ApiUrls.getMobile()
    return OrderTicketDTO(
        id = id,
        name = name.orEmpty(),
        tariffId = tariffId,
        price = price,
        discount = discount,
        fanCode = fanCode,
        placement = placement?.toDto(),
        personalDocument = personalDocument?.toDto(),
        additionalFields = additionalFields?.map { it.toDto() },
        status = status?.run { OrderTicketStatusDTO.fromCode(this) },
        securedId = securedId,
        pdfLink = "$baseUrl/api/tickets/$id/export?hash=$securedId",
        pkPassLink = "$baseUrl/api/tickets/$id/pkpass?hash=$securedId",
        barcodeLink = "$baseUrl/api/tickets/$id/barcode?hash=$securedId",
        qrCodeLink = "$baseUrl/api/tickets/$id/barcode?hash=$securedId&type=qr"
    )
}
