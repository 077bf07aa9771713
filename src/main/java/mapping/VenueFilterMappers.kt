package mapping

import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.kmp.domain.venue.VenueDTO

/** Null for a venue without an id. */
fun VenueDTO.toVenueFilterDto(): VenueFilterDTO? =
    id?.let { VenueFilterDTO(it, name, address.addressString) }
