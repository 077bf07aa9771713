/*
 * Deserialized form of a supplementary service, with its type still a raw string.
 */
package app.quota.response

import kotlinx.serialization.Serializable

@Serializable
internal class BackofficeSupplementaryServiceResponseBody(
    val id: Int,
    val name: String,
    val price: Double,
    val type: String,
)
