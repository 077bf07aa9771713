/*
 * Deserialized tariff group holding its color and its list of tariffs.
 */
package app.quota.response

import kotlinx.serialization.Serializable

@Serializable
internal class TariffGroupResponseBody(
    val id: Int,
    val color: TariffGroupColorResponseBody,
    val tariffs: List<TariffResponseBody>,
)
