/*
 * Converts an advertising record into an advert event, adding the caller's block id and event
 * type.
 */
package ru.ralvara.core.domain.event

import ru.ralvara.kmp.domain.banners.AdvertisingDTO

fun AdvertisingDTO.toAdvertEvent(
    blockId: Int,
    type: String
) = AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO(
    blockId,
    type,
    inn,
    organizationName,
    token
)
