/*
 * Holds a payment method's public offer text and order limits; each field is nullable, so any
 * limit may be absent.
 */
package app.quota.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bratatec.PaymentMethodPublicSettingsResponseBody")
class PaymentMethodPublicSettingsResponseBody(
    val offerText: String?,
    val maxTicketsInOrder: Int?,
    val minOrderSum: Double?,
    val maxOrderSum: Double?,
)
