package ixberia

import app.venue.VenueMapper
import ru.ralvara.kmp.domain.ixberia.QualaFenDTO

/**
 * The dates are passed through unparsed, keeping their order and any duplicates.
 */
internal fun toQualaFenDTO(body: QualaFenResponseBody): QualaFenDTO =
    QualaFenDTO(
        venue = VenueMapper.toVenueDTO(body.venue),
        dates = body.dates
    )
