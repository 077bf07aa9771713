package mapper

import app.mapper.SectorInfo
import ru.ralvara.core.domain.event.TariffDTO
import ru.ralvara.core.domain.event.TariffDetailsDTO
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType

/**
 * The sectors of an order kit that are on sale: each enabled sector with a quota, its tariff groups
 * taken in the quota's order.
 */
fun BrataTecDTO.mapToSectors(): List<SectorInfo> = sectors.filter { !it.isDisabled }.mapNotNull { sector ->
    val quota = quotas.find { it.sectorId == sector.id } ?: return@mapNotNull null
    SectorInfo(
        id = sector.id,
        name = sector.name,
        type = sector.type,
        saleType = sector.saleType,
        tariffs = quota.tariffGroupIds.mapNotNull { groupId ->
            val group = tariffGroups.find { it.id == groupId } ?: return@mapNotNull null
            val count = quota.ticketCountByTariffGroupId[groupId] ?: quota.ticketsCount
            TariffDTO(
                priceGroupId = group.id,
                price = group.default.price,
                tariffs = group.tariffs.map { TariffDetailsDTO(it.id, it.name, it.price, it.isDefault) },
                count = count,
                maxTicketCount = count,
                isOneTariff = group.tariffs.size == 1,
                tariffComment = quota.ticketTypesByTariffGroupId[groupId.toString()],
                saleStep = quota.saleStep,
            )
        },
        ticketCount = quota.ticketsCount,
        hideSeatsCount = sector.hideSeatsCount,
        webViewUrl = "",
        hasPassword = sector.protectionType == SectorProtectionType.PASSWORD,
        hasPromocode = sector.protectionType == SectorProtectionType.PROMOCODE,
        saleStep = quota.saleStep,
        isAuthRequired = settings.orderRestrictions.isAuthRequired,
    )
}
