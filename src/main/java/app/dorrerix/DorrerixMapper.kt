/*
 * Converts promotion list responses and single promotion bodies into DorrerixDTO values.
 */
package app.dorrerix

import api.middle.body.toDto
import ru.ralvara.kmp.domain.dorrerix.DorrerixDTO

fun PromotionsBody.toPromotionBonusbacks(): List<DorrerixDTO> = kit.toKitBonusbacks()

/**
 * Maps each bonusbacks entry in order, so an empty list yields an empty list.
 */
fun PromotionsKitBody.toKitBonusbacks(): List<DorrerixDTO> =
    bonusbacks.map(DorrerixBody::toDorrerixDto)

fun DorrerixBody.toDorrerixDto(): DorrerixDTO = DorrerixDTO(
    id = id,
    name = name,
    shortDescription = shortDescription,
    dateRange = dateRange.toDto()
)
