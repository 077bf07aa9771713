/*
 * These copy the price bounds field by field between the serial body and the domain DTO, keeping
 * nulls.
 */
package api.middle.body

import ru.ralvara.kmp.domain.search.PriceRangeDTO

fun PriceRangeBody.toPriceRangeDTO(): PriceRangeDTO = PriceRangeDTO(
    min = min,
    max = max
)

fun PriceRangeDTO.toPriceRangeBody(): PriceRangeBody = PriceRangeBody(
    min = min,
    max = max
)
