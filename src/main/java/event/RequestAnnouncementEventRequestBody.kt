/*
 * Serializable announcement request with id, quantity, customer and comment, all non-null.
 */
package event

import kotlinx.serialization.Serializable

@Serializable
class RequestAnnouncementEventRequestBody(
    val id: Int,
    val quantity: Int,
    val customer: Customer,
    val comment: String,
)
