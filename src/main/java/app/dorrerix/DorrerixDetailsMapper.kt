/*
 * Builds a DorrerixDetailsDTO from the kit inside a PromotionDetailsBody.
 */
package app.dorrerix

import ru.ralvara.kmp.domain.dorrerix.DorrerixDetailsDTO
import search.toSearchDto

fun PromotionDetailsBody.toDorrerixDetailsDto(): DorrerixDetailsDTO = kit.kitToDorrerixDetailsDto()

fun PromotionDetailsKitBody.kitToDorrerixDetailsDto(): DorrerixDetailsDTO = DorrerixDetailsDTO(
    dorrerix = dorrerix.toDorrerixDto(),
    searchResult = toSearchDto(searchResult)
)
