/*
 * Quota payload decoded by kotlinx.serialization, where only saleStep has a default, so only that
 * key may be missing from the input.
 */
package app.quota.response

import kotlinx.serialization.Serializable

@Serializable
class QuotaResponseBody internal constructor(
    val sectorId: Int,
    val ticketsCount: Int,
    val saleStep: Int? = null,
    val tariffGroupIds: List<Int>,
    val ticketTypesByTariffGroupId: Map<String, String?>,
    val ticketCountByTariffGroupId: Map<Int, Int?>
)
