/*
 * Serializable customer details attached to an order; every field is nullable, so a body may carry
 * any subset of them.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes this class's serial name independent of its Kotlin package, and nested
 * additional fields use the per-field body.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.OrderCustomerInfoBody")
class OrderCustomerInfoBody(
    val fullName: String?,
    val lastName: String?,
    val firstName: String?,
    val phoneNumber: String?,
    val email: String?,
    val additionalFields: List<OrderCustomerInfoAdditionalFieldBody>?,
    val subscribeToNews: Boolean?,
    val isPersonalDataAgreement: Boolean?,
)
