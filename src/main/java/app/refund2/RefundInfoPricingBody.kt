/*
 * Serializable pricing part of the refund-info response, carrying only the total as a Double.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoPricingResponseBody")
internal class RefundInfoPricingBody(val total: Double)
