/*
 * Describes one payment method, with its public settings nested as a required object.
 */
package app.quota.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * As a data class, it compares and hashes by all five fields.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bratatec.PaymentMethodResponseBody")
data class PaymentMethodResponseBody(
    val id: Int,
    val name: String,
    val isPushkin: Boolean,
    val paymentSystemCode: String,
    val publicSettings: PaymentMethodPublicSettingsResponseBody,
)
