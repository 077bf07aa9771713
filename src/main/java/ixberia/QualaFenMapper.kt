/*
 * Converts a QualaFen response into its DTO by converting the venue and passing the dates
 * unchanged.
 */
package ixberia

import app.venue.toVenueDTO
import ru.ralvara.kmp.domain.ixberia.QualaFenDTO

internal fun toQualaFenDTO(body: QualaFenResponseBody): QualaFenDTO =
    QualaFenDTO(
        venue = body.venue.toVenueDTO(),
        dates = body.dates
    )
