/*
 * Copies both string bounds unchanged between DateRangeDTO and DateRangeBody without parsing them,
 * so nulls pass through.
 */
package api.middle.body

import ru.ralvara.kmp.domain.search.DateRangeDTO

internal fun DateRangeDTO.toBody(): DateRangeBody = DateRangeBody(
    beginsAt = beginsAt,
    endsAt = endsAt,
)

internal fun DateRangeBody.toDto(): DateRangeDTO = DateRangeDTO(
    beginsAt = beginsAt,
    endsAt = endsAt,
)
