package app.mapper

import ru.ralvara.core.domain.event.LocationDTO
import ru.ralvara.kmp.domain.venue.AddressDTO

object AddressMapper {
    /** A missing lat or lng becomes 0.0, as in toCoreVenue. */
    fun map(address: AddressDTO) = LocationDTO(lat = address.lat ?: 0.0, lon = address.lng ?: 0.0)
}
