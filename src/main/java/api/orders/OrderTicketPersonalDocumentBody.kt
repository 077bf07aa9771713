/*
 * Serializable personal-document record holding name parts, series and number, where every field
 * may be null.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
class OrderTicketPersonalDocumentBody(
    val id: Int?,
    val lastName: String?,
    val firstName: String?,
    val middleName: String?,
    val series: String?,
    val number: String?,
)
