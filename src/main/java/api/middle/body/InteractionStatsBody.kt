/*
 * Serializable review rating and count, where either may be missing and decode as null.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
class InteractionStatsBody(
    val reviewRating: Double? = null,
    val reviewCount: Int? = null,
)
