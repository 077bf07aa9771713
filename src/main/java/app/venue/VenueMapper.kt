/*
 * Converts venues in both directions between the domain DTO and the request/response body. It also
 * unpacks a search response into a page of venue DTOs.
 */
package app.venue

import api.middle.body.toAddressBody
import api.middle.body.toAddressDTO
import api.middle.toDomain
import ru.ralvara.kmp.domain.venue.VenueDTO
import ru.ralvara.kmp.domain.venue.VenuesDTO

fun VenueDTO.toVenueEntity(): VenueBody {
    return VenueBody(
        id = id.takeIf { it != 0 },
        name = name,
        address = address.toAddressBody(),
        description = description,
        horizontalImage = horizontalImage
    )
}

fun VenueBody.toVenueDTO(): VenueDTO {
    return VenueDTO(
        id = id ?: 0,
        name = name,
        address = address.toAddressDTO(),
        description = description ?: "",
        horizontalImage = horizontalImage ?: ""
    )
}

fun VenueSearchIxbeRiaResponseBody.toVenuesDTO(): VenuesDTO {
    return VenuesDTO(
        pagination = kit.searchResult.pagination.toDomain(),
        venues = kit.searchResult.items.map { it.itemObject.toVenueDTO() }
    )
}
