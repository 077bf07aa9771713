/*
 * Deserialized tariff group color, held as four integer channels: red, green, blue and alpha.
 */
package app.quota.response

import kotlinx.serialization.Serializable

@Serializable
internal class TariffGroupColorResponseBody(
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Int,
)
