/*
 * Serializable request body carrying event, sector, access type and password.
 */
package api.access

import kotlinx.serialization.Serializable

@Serializable
internal class AccessRequestBody(
    val eventId: Int,
    val sectorId: Int,
    val type: String,
    val password: String
)
