/*
 * Serializable settings block of a BrataTec response under a fixed serial name; only
 * loyaltySettings may be absent, and the mappers filter its payment methods by the first delivery
 * type.
 */
package app.quota.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bratatec.BrataTecSettingsResponseBody")
class BrataTecSettingsResponseBody(
    val orderRestrictions: OrderRestrictionsResponseBody,
    val paymentMethods: List<PaymentMethodResponseBody>,
    val deliveryTypes: List<DeliveryTypeResponseBody>,
    val insuranceSettings: InsuranceSettingsResponseBody,
    val loyaltySettings: LoyaltySettingsResponseBody?,
)
