/*
 * Converts a deserialized sector into a SectorDTO. It copies the id, name and flags, and turns the
 * raw type, sale mode and protection strings into enum values.
 */
package app.quota.response

import ru.ralvara.kmp.domain.bratatec.SectorDTO
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.bratatec.SectorTypeDTO

internal fun SectorResponseBody.toDto(): SectorDTO {
    // Matching is exact and case-sensitive. Any type other than "ENTRANCE" becomes SEATS, while an
    // unmatched sale mode or protection type, such as "promocode", yields null.
    return SectorDTO(
        id = id,
        name = name,
        type = when (type) {
            "ENTRANCE" -> SectorTypeDTO.ENTRANCE
            else -> SectorTypeDTO.SEATS
        },
        saleType = when (saleMode) {
            "BY_SEAT" -> SectorSaleTypeDTO.BY_SEAT
            "ALL_SEATS_ONLY" -> SectorSaleTypeDTO.ALL_SEATS_ONLY
            else -> null
        },
        isDisabled = isDisabled,
        hideSeatsCount = hideSeatsCount,
        protectionType = when {
            protectionType == "PROMOCODE" -> SectorProtectionType.PROMOCODE
            protectionType == "PASSWORD" -> SectorProtectionType.PASSWORD
            else -> null
        },
    )
}
