package app.quota.response

import ru.ralvara.kmp.domain.bratatec.QuotaDTO

// Entries with null values are dropped from both maps
fun QuotaResponseBody.toQuota() = QuotaDTO(
    sectorId = this.sectorId,
    ticketsCount = this.ticketsCount,
    saleStep = this.saleStep ?: 1,
    tariffGroupIds = this.tariffGroupIds,
    ticketTypesByTariffGroupId = this.ticketTypesByTariffGroupId
        .filterValues { it != null }.mapValues { it.value!! },
    ticketCountByTariffGroupId = this.ticketCountByTariffGroupId
        .filterValues { it != null }.mapValues { it.value!! }
)
