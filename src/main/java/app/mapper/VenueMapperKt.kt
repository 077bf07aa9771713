/*
 * Converts venue DTOs into favorite objects, and converts the kmp venue into the core venue. The
 * id fills both identifier slots, and fields with no source value get nulls and a zero price.
 */
package app.mapper

import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.FavoriteObjectDTO
import ru.ralvara.core.domain.event.LocationDTO
import ru.ralvara.core.domain.event.PriceDTO
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.kmp.domain.venue.VenueDTO as KmpVenueDTO

fun VenueDTO.toFavoriteObject(): FavoriteObjectDTO {
    return FavoriteObjectDTO(this.id, null, this.id, null, EventType.VENUE, this.name, this.image, null, PriceDTO(0.0, 0.0), null, null, null, null, false, null)
}

/**
 * Returns null when id is null, and uses the horizontal image as the picture.
 */
fun KmpVenueDTO.toFavoriteObjectOrNull() = id?.let { id ->
    FavoriteObjectDTO(id, null, id, null, EventType.VENUE, name, horizontalImage, null, PriceDTO(0.0, 0.0), null, null, null, null, false, null)
}

fun KmpVenueDTO.toCoreVenue(): VenueDTO? {
    // A null id gives null. A missing lat or lng falls back to 0.0.
    return id?.let { id ->
        VenueDTO(
            id = id,
            name = name,
            address = address.addressString,
            image = horizontalImage,
            description = description,
            location = LocationDTO(
                lat = address.lat ?: 0.0,
                lon = address.lng ?: 0.0,
            )
        )
    }
}
