/*
 * Serializable transaction data, where the mapper fills at most one of qrCode and paymentUrl.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
class OrderTransactionBody(
    val accessCode: Int?,
    val qrCode: String?,
    val paymentUrl: String?,
)
