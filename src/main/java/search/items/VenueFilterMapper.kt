/*
 * Builds a venue row, replacing a null name with an empty string.
 */
package search.items

import ru.ralvara.core.domain.search.VenueFilterDTO

fun VenueFilterDTO.toVenueItem(selected: Boolean) = VenueItem(
    id = id,
    name = name.orEmpty(),
    address = address,
    selected = selected
)
