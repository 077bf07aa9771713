/*
 * Deserialized tariff with an id, a name, a price and a flag marking the default tariff.
 */
package app.quota.response

import kotlinx.serialization.Serializable

@Serializable
internal class TariffResponseBody(
    val id: Int,
    val name: String,
    val price: Double,
    val isDefault: Boolean,
)
